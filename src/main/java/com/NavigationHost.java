package com;

import androidx.compose.runtime.a$a_2$a;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Top-level Compose host: observes the [NavigationStack] flow, runs an effect when the
 * top destination changes, and renders the stack content with the stack provided locally.
 */
public final class NavigationHost {
	@NotNull
	public static final NavConfig DEFAULT_NAV_CONFIG = new NavConfig(EnterTransitions.DEFAULT, ExitTransitions.DEFAULT, 4);

	/**
	 * @param stack the [NavigationStack] whose flow drives the current screen composable
	 * @param onNewState optional callback handed to the effect that runs on each new destination
	 */
	public static final void NavHost(
		@NotNull NavigationStack stack,
		@Nullable Function1 onNewState,
		@Nullable List list,
		@Nullable androidx.compose.runtime.a a3,
		int i
	) {
		androidx.compose.runtime.b a2 = a3.k(2014730964);
		// i11 folds the per-argument change checks into the caller's flags.
		int i11 = (a2.B(stack) ? 4 : 2) | i | (a2.B(onNewState) ? 32 : 16) | (a2.B(list) ? 256 : 128);
		int i6 = 0;
		// When r returns false, the whole body is skipped through G().
		if (a2.r(i11 & 1, (i11 & 0x93) != 146)) {
			ObservableState currentDestination = androidx.compose.runtime.l.a(stack.stackFlow, a2);
			Object cached = a2.z();
			a$a_2$a empty = androidx.compose.runtime.a.a_2.a;
			if (cached == empty) {
				// The derived destination is created once and then read from the cache on later
				// compositions.
				cached = androidx.compose.runtime.l.d(new BitmapDecoderImpl(currentDestination, 1));
				a2.s(cached);
			}
			DerivedValue destination2 = (DerivedValue) cached;
			Event value = (Event) destination2.getValue();
			// The effect callback is rebuilt only when onNewState changed or nothing is cached
			// yet.
			int callbackChanged = (i11 & 0x70) == 32 ? 1 : i6;
			Object destination = a2.z();
			if (callbackChanged != 0 || destination == empty) {
				destination = new ShowScreenEffect(onNewState, destination2, null);
				a2.s(destination);
			}
			// Keyed on the current destination value, so the effect restarts whenever the top
			// destination changes.
			SideEffects.launchedEffect(a2, value, (Function2) destination);
			// The stack is provided through LocalStack so the rendered content can reach it
			// without being passed it.
			Providers.provide(LocalStack.LOCAL.provides(stack), ComposableLambdas.rememberComposableLambda(-444908012, true, new NavHostContent(list, stack, currentDestination), a2), a2, 56);
		} else {
			a2.G();
		}
		androidx.compose.runtime.f fVar = a2.Y();
		if (fVar != null) {
			// The restart callback captures the original arguments so a later recomposition calls
			// NavHost with them.
			fVar.d = new NavHostUpdate(stack, onNewState, list, i);
		}
	}
}
