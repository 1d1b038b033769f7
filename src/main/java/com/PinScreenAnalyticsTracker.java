/*
 * Observes PIN screen transitions and sends analytics events based on the action and the state
 * passed with it. Each event carries context security, an object naming the screen or warning,
 * action viewed and a screen name. It is tracked as screen_view or pinWarning_viewed. At most one
 * event fires per transition, and the third argument is never read.
 */
package com;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class PinScreenAnalyticsTracker implements ActionObserver {

    @Keep
    public static final class Factory implements Provider {

        @NotNull
        public final Provider<Analytics> analyticsProvider;

        public Factory(ProviderSource provider) {
            this.analyticsProvider = provider;
        }

        @Override
        public final Object invoke() {
            // Pulls a fresh Analytics from the provider on every invoke and builds a new tracker
            // around it.
            Analytics analytics = this.analyticsProvider.invoke();
            return new PinScreenAnalyticsTracker(analytics);
        }
    }

    @NotNull
    public final Analytics analytics;

    public PinScreenAnalyticsTracker(@NotNull Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void onTransition(Object obj, Object obj2, Object obj3) {
        PinAction action = (PinAction) obj;
        PinState state = (PinState) obj2;
        PinState newState = (PinState) obj3;
        if (action instanceof PinAction.ShowCurrentPin) {
            Map map = AnalyticsMaps.of("context", "security", "object", "currentPinScreen");
            map.put("action", "viewed");
            map.put("screen_name", "current pin");
            this.analytics.track("screen_view", map);
        } else if ((action instanceof PinNoOpEvent) && state.step == PinState.Step.SETUP_NEW_PIN_FIRST) {
            Map map = AnalyticsMaps.of("context", "security", "object", "newPinScreen");
            map.put("action", "viewed");
            map.put("screen_name", "new pin");
            this.analytics.track("screen_view", map);
        } else if (!(action instanceof PinInput) || state.step != PinState.Step.SETUP_NEW_PIN_REPEAT) {
            if ((action instanceof PinAction.CurrentPinRejected) || (action instanceof PinAction.CurrentPinFailed)) {
                Map map = AnalyticsMaps.of("context", "security", "object", "pinWarning");
                map.put("action", "viewed");
                map.put("screen_name", "current pin");
                this.analytics.track("pinWarning_viewed", map);
            }
        } else if (state.enteredPin.length() == 0) {
            Map map = AnalyticsMaps.of("context", "security", "object", "repeatPinScreen");
            map.put("action", "viewed");
            map.put("screen_name", "repeat pin");
            this.analytics.track("screen_view", map);
        } else if (!state.enteredPin.equals(state.firstPin)) {
            Map map = AnalyticsMaps.of("context", "security", "object", "pinWarning");
            map.put("action", "viewed");
            map.put("screen_name", "repeat pin");
            this.analytics.track("pinWarning_viewed", map);
        }
    }
}
