/*
 * Handles a continue tap in onboarding. Given a non-null Boolean, it sends a continueButton_tapped
 * analytics event for the current pager step. With or without an event, it then sets the visible
 * state to false.
 */
package com;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OnboardingContinueTracker implements Function1 {
    public final StateValue visible;
    public final OnboardingController controller;
    public final PagerPosition position;

    public OnboardingContinueTracker(StateValue visible, OnboardingController controller, PagerPosition position) {
        this.visible = visible;
        this.controller = controller;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean value = (Boolean) obj;
        if (value != null) {
            AnalyticsTracker tracker = this.controller.analytics;
            int step = this.position.page;
            boolean viaClose = value;
            Map map = MapBuilders.mutableMapOf("context", "ondoarding", "object", "continueButton");
            map.put("action", "tapped");
            map.put("screen_name", "step" + step);
            // True marks a close tap (buttonType x) and false a continue tap. On page 2,
            // screen_name becomes step2.
            map.put("buttonType", viaClose ? "x" : "continue");
            tracker.track("continueButton_tapped", map);
        }
        this.visible.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
