/*
 * Turns alerts-screen actions into analytics events. track casts its arguments to the action and
 * the previous and new AlertsState, selects a branch by the action's runtime type, fills a
 * parameter map and passes it with an event name to the AnalyticsLogger given at construction.
 * Action types that match no branch log nothing. The nested factory builds trackers from an
 * AnalyticsLogger provider.
 */
package com;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class AlertsAnalyticsTracker implements ActionTracker {

    @NotNull
    public final AnalyticsLogger analytics;

    @Keep
    public static final class AlertsAnalyticsTrackerFactory implements Provider {

        @NotNull
        public final Provider<AnalyticsLogger> analyticsProvider;

        public AlertsAnalyticsTrackerFactory(ProviderImpl providerImpl) {
            this.analyticsProvider = providerImpl;
        }

        @Override
        public final Object invoke() {
            return new AlertsAnalyticsTracker(this.analyticsProvider.invoke());
        }
    }

    public AlertsAnalyticsTracker(@NotNull AnalyticsLogger analyticsLogger) {
        this.analytics = analyticsLogger;
    }

    @Override
    public final void track(Object obj, Object obj2, Object obj3) {
        AlertsAction action = (AlertsAction) obj;
        AlertsState previousState = (AlertsState) obj2;
        AlertsState state = (AlertsState) obj3;
        // Used only by the tab branch, where ordinal 1 replaces it with history alerts.
        String screenName = "active alerts";
        // Ordinal 0 gives object activeAlertsScreen and ordinal 1 gives historyAlertsScreen; any
        // other ordinal calls noWhenBranch and returns before logEvent.
        if (action instanceof AlertsUiAction.TabOpened) {
            // LinkedHashMap keeps insertion order, so the logger sees context, object, action and
            // screen_name in that order.
            Map params = new LinkedHashMap<>();
            params.put("context", "alerts");
            AlertsState.Tab tab = ((AlertsUiAction.TabOpened) action).tab;
            int ordinal = tab.ordinal();
            String str;
            if (ordinal == 0) {
                str = "activeAlertsScreen";
            } else if (ordinal != 1) {
                Unreachable.noWhenBranch();
                return;
            } else {
                str = "historyAlertsScreen";
            }
            params.put("object", str);
            params.put("action", "viewed");
            int ordinal2 = tab.ordinal();
            if (ordinal2 != 0) {
                if (ordinal2 != 1) {
                    Unreachable.noWhenBranch();
                    return;
                }
                screenName = "history alerts";
            }
            params.put("screen_name", screenName);
            this.analytics.logEvent("screen_view", params);
        } else if (action instanceof AlertsUiAction.DeleteClicked) {
            // Only an unconfirmed click logs the confirm-dialog view; a confirmed one logs nothing
            // here.
            if (!((AlertsUiAction.DeleteClicked) action).confirmed) {
                Map params = MapBuilders.mutableMapOf("context", "alerts", "object", "deleteAlertConfirmDialog");
                params.put("action", "viewed");
                params.put("screen_name", "delete alert confirm");
                this.analytics.logEvent("screen_view", params);
            }
        } else if (action instanceof AlertsUiAction.DeleteToggleTapped) {
            Map params = MapBuilders.mutableMapOf("context", "alerts", "object", "deleteAlertsToggle");
            params.put("action", "tapped");
            params.put("screen_name", "delete alert confirm");
            // The toggle value is logged as its String.valueOf text.
            params.put("event", String.valueOf(((AlertsUiAction.DeleteToggleTapped) action).value));
            this.analytics.logEvent("deleteAlertsToggle_tapped", params);
        } else if (action instanceof AlertsAction.AlertDeleted) {
            PriceAlert alert = ((AlertsAction.AlertDeleted) action).alert;
            // A deletion with a null alert logs nothing; otherwise the alert's instrument,
            // condition, timeframe and repeat go into the event, with reason user.
            if (alert != null) {
                Map params = MapBuilders.mutableMapOf("context", "alerts", "object", "alertDeleted");
                params.put("action", "viewed");
                params.put("screen_name", "active alerts");
                params.put("reason", "user");
                params.put("instrument", alert.instrument);
                params.put("condition", alert.condition);
                params.put("timeframe", alert.timeframe);
                params.put("repeat", alert.repeat);
                this.analytics.logEvent("alertDeleted_viewed", params);
            }
        }
    }
}
