/*
 * Reducer that turns each ScreenAction into a ReducerResult. State-changing actions update the
 * state through a transition, while navigation actions keep the state and carry a screen event.
 */
package com;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class StateMapper implements Reducer {
    @NotNull
    public static ReducerResult mapToState(@NotNull ScreenState state, @NotNull ScreenAction action) {
        // Start and Reset only transform the state: Start applies a StartTransition built from the
        // action, and Reset applies IndexedTransition(1).
        if (action instanceof ScreenAction.Start) {
            return new ReducerResult(Transitions.update(state, new StartTransition(action)), null, null, null, null, 30);
        }
        if (action instanceof ScreenAction.Reset) {
            return new ReducerResult(Transitions.update(state, new IndexedTransition(1)), null, null, null, null, 30);
        }
        // An error stops the state and also adds an ErrorEffect that carries the error.
        if (action instanceof ErrorAction) {
            return new ReducerResult(Transitions.update(state, new StopTransition()), new ErrorEffect(((ErrorAction) action).error), null, null, null, 28);
        }
        // Navigate and Open leave the state unchanged and return only a screen event with the
        // action's target.
        if (action instanceof NavigateAction) {
            return new ReducerResult(state, null, new ScreenEvent.Navigate(((NavigateAction) action).target), null, null, 26);
        }
        if (action instanceof OpenAction) {
            return new ReducerResult(state, null, new ScreenEvent.Open(((OpenAction) action).target), null, null, 26);
        }
        // Any other action type goes to Unreachable.fail.
        Unreachable.fail();
        return null;
    }

    @Override
    public final ReducerResult createResult(Object obj, List list, List list2) {
        ScreenState state = (ScreenState) obj;
        // Builds a result from the given state and the two lists as they are passed.
        return new ReducerResult(state, list, list2);
    }

    @Override
    public final ReducerResult reduce(Object state, Object action) {
        // Non-ScreenState or non-ScreenAction arguments throw ClassCastException before mapping.
        return mapToState((ScreenState) state, (ScreenAction) action);
    }
}
