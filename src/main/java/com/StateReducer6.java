/*
 * A pure reducer for a form screen. reduce casts the state and event, picks a branch by event
 * type, and returns a ReducerResult holding a modified copy of the state plus any effect or effect
 * list. init wraps the initial state with the bootstrap effects and commands unchanged. The nested
 * factory builds a new reducer on every invoke.
 */
package com;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Reducer for a form-style screen with text input and submission handling.
 */
public final class StateReducer6 implements Reducer {

	@Override
	public final ReducerResult init(Object initialState, List bootstrapEffects, List bootstrapCommands) {
		ScreenState state = (ScreenState) initialState;
		return new ReducerResult<>(state, bootstrapEffects, bootstrapCommands);
	}

	@Override
	public final ReducerResult reduce(Object state, Object event) {
		ScreenState current = (ScreenState) state;
		FormEvent formEvent = (FormEvent) event;
		// Loading sets the state to Loading. The effect depends on hasItems: ContentLoaded with
		// the title when it is true, ContentEmpty otherwise.
		if (formEvent instanceof LoadRequested) {
			ScreenState copy = ScreenState.copy(current, null, null, null, null, LoadingState.Loading, 31);
			boolean hasItems = current.hasItems;
			String title = current.title;
			Object effect = hasItems ? new ContentLoaded(title) : new ContentEmpty(title);
			return new ReducerResult<>(copy, effect, null, null, null, 28);
		}
		if (formEvent instanceof InputChanged) {
			String text = ((InputChanged) formEvent).text;
			// Input longer than two characters enables the form, so "abc" is Enabled and "ab" is
			// Disabled. Typing also resets the message to "" and the field status to Normal.
			ScreenState copy = ScreenState.copy(current, text, "", ScreenState.FieldStatus.Normal, null, text.length() > 2 ? LoadingState.Enabled : LoadingState.Disabled, 24);
			return new ReducerResult<>(copy, null, null, null, null, 30);
		}
		if (formEvent instanceof FormEvent.ValidationFailed) {
			ScreenState copy = ScreenState.copy(current, null, null, null, null, LoadingState.Enabled, 31);
			String message = ((FormEvent.ValidationFailed) formEvent).message;
			// The toast and Dismiss effects are emitted in that order after the form is
			// re-enabled.
			List effects = Arrays.asList(new Effect[]{new Effect.Toast(message), Effect.Dismiss.INSTANCE});
			return new ReducerResult<>(copy, null, null, null, effects, 14);
		}
		if (formEvent instanceof FormEvent.TitleChanged) {
			ScreenState copy = ScreenState.copy(current, null, null, null, null, LoadingState.Enabled, 31);
			String title = ((FormEvent.TitleChanged) formEvent).title;
			Effect.Toast toast = new Effect.Toast(title);
			// The toast goes in a different result slot than the effect list used for
			// ValidationFailed.
			return new ReducerResult<>(copy, null, toast, null, null, 26);
		}
		if (formEvent instanceof FormEvent.OptionSelected) {
			FormEvent.OptionSelected selected = (FormEvent.OptionSelected) formEvent;
			// The selected message and options replace the current ones, and the field returns to
			// Normal and Enabled.
			ScreenState copy = ScreenState.copy(current, null, selected.message, ScreenState.FieldStatus.Normal, selected.options, LoadingState.Enabled, 1);
			return new ReducerResult<>(copy, null, null, null, null, 30);
		}
		if (formEvent instanceof FormEvent.ErrorChanged) {
			// An error marks the field as Error and disables the form.
			ScreenState copy = ScreenState.copy(current, null, ((FormEvent.ErrorChanged) formEvent).error, ScreenState.FieldStatus.Error, null, LoadingState.Disabled, 25);
			return new ReducerResult<>(copy, null, null, null, null, 30);
		}
		// Cleared and Noop return the state unchanged. Any other event goes to
		// WhenErrors.noBranch, and null is returned only if that call returns.
		if (!(formEvent instanceof Cleared) && !(formEvent instanceof Noop)) {
			WhenErrors.noBranch();
			return null;
		}
		return new ReducerResult<>(current, null, null, null, null, 30);
	}

	@Retained
	public static final class StateReducerFactory implements InstanceFactory {
		@NotNull
		public static final StateReducer6.StateReducerFactory INSTANCE = new StateReducer6.StateReducerFactory();

		@Override
		public final Object invoke() {
			return new StateReducer6();
		}
	}
}
