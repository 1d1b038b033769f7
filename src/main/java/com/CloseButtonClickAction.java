/*
 * Handles a tap on the onboarding close button. It always logs a tap event with the current page's
 * screen name, then chooses by the page's position in the pager. Pages in the middle log a close
 * event and set the observable state to true, and the first and last two pages end the flow
 * through FlowCompletion with false.
 */
package com;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseButtonClickAction implements Function0<Object> {
    public final OnboardingScreen screen;
    public final OnboardingPage page;
    public final FlowCompletion completion;
    public final ObservableValue state;

    public CloseButtonClickAction(OnboardingScreen screen, ObservableValue state, FlowCompletion completion, OnboardingPage page) {
        this.screen = screen;
        this.page = page;
        this.completion = completion;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        OnboardingScreen screen = this.screen;
        AnalyticsTracker tracker = screen.tracker;
        Map params = MapBuilders.mapOf("context", "ondoarding", "object", "closeButton");
        params.put("action", "tapped");
        OnboardingPage page = this.page;
        params.put("screen_name", page.screenName);
        tracker.track("closeButton_tapped", params);

        // The screen must be a PagedOnboarding, or this cast throws.
        PagedOnboarding instance = (PagedOnboarding) screen;
        ArrayList pages = instance.pages;
        int index = pages.indexOf(this.page);
        // With 5 pages, indices 1 and 2 set the state, while indices 0, 3 and 4 complete the flow.
        // A page not in the list gives -1, which takes the first branch whenever there are at
        // least 2 pages.
        if (index != 0 && index < pages.size() - 2) {
            OnboardingAnalytics.trackClose(tracker, page.id);
            this.state.setValue(Boolean.TRUE);
        } else {
            this.completion.complete(false);
        }
        return Unit.INSTANCE;


    }
}
