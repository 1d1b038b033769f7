/*
 * Maps verify-email events to analytics calls. track receives an event together with the previous
 * and new states, but only the event decides what is logged. A StateChanged event whose state is a
 * LinkRequest logs screen_view, for either the expired-link screen or the get-link screen. A
 * GetLinkTapped event logs getLinkButton_tapped. Any other event, or any other state, logs
 * nothing. The nested factory builds a tracker around whatever AnalyticsTracker its provider
 * returns at invoke time.
 */
package com;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class VerifyEmailTracker implements StateTransitionTracker {
  @NotNull
  public final AnalyticsTracker analytics;

  public VerifyEmailTracker(@NotNull AnalyticsTracker analyticsTracker) {
    this.analytics = analyticsTracker;
  }

  @Override // com.StateTransitionTracker
  public final void track(Object obj, Object obj2, Object obj3) {
    VerifyEmailEvent event = (VerifyEmailEvent) obj;
    VerifyEmailState previousState = (VerifyEmailState) obj2;
    VerifyEmailState newState = (VerifyEmailState) obj3;
    boolean isStateChange = event instanceof VerifyEmailEvent.StateChanged;
    AnalyticsTracker tracker = this.analytics;
    if (isStateChange) {
      VerifyEmailState state = ((VerifyEmailEvent.StateChanged) event).state;
      if (state instanceof VerifyEmailState.LinkRequest) {
        // isLinkExpired alone chooses which screen is reported; both branches send the action
        // "viewed".
        if (((VerifyEmailState.LinkRequest) state).isLinkExpired) {
          Map params = AnalyticsParams.of("context", "verifyEmail", "object", "linkExpiredEmailScreen");
          // The put calls require the map returned by AnalyticsParams.of to accept new entries.
          params.put("action", "viewed");
          params.put("screen_name", "email link expired");
          tracker.logEvent("screen_view", params);
        } else {
          Map params = AnalyticsParams.of("context", "verifyEmail", "object", "getLinkEmailScreen");
          params.put("action", "viewed");
          params.put("screen_name", "get email link");
          tracker.logEvent("screen_view", params);
        }
      }
    } else if (event instanceof GetLinkTapped) {
      // The tap is attributed to the "get email link" screen, the same screen name used for the
      // non-expired view event.
      Map params = AnalyticsParams.of("context", "verifyEmail", "object", "getLinkButton");
      params.put("action", "tapped");
      params.put("screen_name", "get email link");
      tracker.logEvent("getLinkButton_tapped", params);
    }
  }

  @rb5
  public static final class VerifyEmailTrackerFactory implements jje {
    @NotNull
    public final jje<AnalyticsTracker> provider;

    public VerifyEmailTrackerFactory(ProviderSupplier providerSupplier) {
      this.provider = providerSupplier;
    }

    @Override
    public final Object invoke() {
      return new VerifyEmailTracker(this.provider.invoke());
    }
  }
}
