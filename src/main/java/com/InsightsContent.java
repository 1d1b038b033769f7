/*
 * Composable body for the insights screen: it resolves the title string and passes it, with the
 * search state from InsightsState, to SearchCategoriesSwitch.SearchToolbarSwitch along with four
 * callbacks built on one EventHandler. Each callback is cached through the composer and is rebuilt
 * only when the handler reports a change or nothing has been stored yet.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InsightsContent implements Function2 {
    /**
     * The one handler behind all four toolbar callbacks; each lambda is built from it with a
     * different variant argument.
     */
    public final EventHandler actions;
    public final InsightsState insightsState;

    public InsightsContent(InsightsState state, EventHandler eventHandler) {
        this.insightsState = state;
        this.actions = eventHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SearchState searchState;
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        int intValue = (Integer) obj2;
        // The second argument is true unless the low two flag bits equal 2; e.g. flags 2 give
        // false and 3 give true. When composer.r returns false, only composer.G runs.
        if (composer.r(intValue & 1, (intValue & 3) != 2)) {
            String title = StringResolver.resolve(com.pellaza.pa.id.R.string.insights_1, composer);
            InsightsState state = this.insightsState;
            searchState = state.searchState;
            final EventHandler eventHandler = this.actions;
            boolean changed = composer.M(eventHandler);
            Object remembered = composer.z();
            // A new lambda is created and passed to composer.s only when composer.M reports the
            // handler as changed or composer.z returns the sentinel
            // androidx.compose.runtime.a.a_2.a; otherwise the value from composer.z is reused.
            if (changed || remembered == androidx.compose.runtime.a.a_2.a) {
                remembered = new HandlerActionLambda(eventHandler, 0);
                composer.s(remembered);
            }
            Function0 function0 = (Function0) remembered;
            boolean changed2 = composer.M(eventHandler);
            Object remembered2 = composer.z();
            if (changed2 || remembered2 == androidx.compose.runtime.a.a_2.a) {
                remembered2 = new HandlerCallbackLambda(eventHandler, 2);
                composer.s(remembered2);
            }
            Function0 function02 = (Function0) remembered2;
            boolean changed3 = composer.M(eventHandler);
            Object remembered3 = composer.z();
            if (changed3 || remembered3 == androidx.compose.runtime.a.a_2.a) {
                remembered3 = new HandlerQueryLambda(eventHandler);
                composer.s(remembered3);
            }
            Function1 function1 = (Function1) remembered3;
            boolean changed4 = composer.M(eventHandler);
            Object remembered4 = composer.z();
            if (changed4 || remembered4 == androidx.compose.runtime.a.a_2.a) {
                remembered4 = new HandlerEventLambda(eventHandler, 1);
                composer.s(remembered4);
            }
            // The callbacks are passed in the order they were built: action, callback with variant
            // 2, query, then event with variant 1.
            SearchCategoriesSwitch.SearchToolbarSwitch(title, searchState, function0, function02, function1, (Function1) remembered4, null, composer, 0);
        } else {
            composer.G();
        }
        // Both branches return Unit.a, so callers get the same result whether or not the toolbar
        // was built.
        return Unit.a;
    }
}
