/*
 * Turns trading-screen events into analytics calls. track casts its untyped arguments and tests
 * the event against one type after another; the first match logs and returns, and unmatched events
 * are ignored. PositionsUnavailable goes to ErrorReporter instead. Each analytics event carries
 * context, object, action and screen_name, and chart-mini events also add the selected instrument
 * and chart settings from AppConfig through addChartProperties. Openings read the current state,
 * the close reads the previous state, and the nested factory builds a tracker from three
 * providers.
 */
package com;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/** TradingEventTracker for analytics and error reporting. */
public final class TradingEventTracker implements TrackingSink {
    @NotNull public final AnalyticsTracker analytics;
    /**
     * Read only by addChartProperties, for chart type, timeframe and indicators.
     */
    @NotNull public final AppConfig chartSettings;
    /**
     * Used only for PositionsUnavailable.
     */
    @NotNull public final ErrorReporter errorReporter;

    public TradingEventTracker(
            @NotNull AnalyticsTracker analytics,
            @NotNull AppConfig chartSettings,
            @NotNull ErrorReporter errorReporter) {
        this.analytics = analytics;
        this.chartSettings = chartSettings;
        this.errorReporter = errorReporter;
    }

    @Override
    public final void track(
             Object event,
             Object state,
             Object previousState) {
        // These casts are unchecked, so other argument types throw ClassCastException. previous is
        // dereferenced only for ChartMiniPositionOpened, ChartMiniOrderOpened and ChartMiniClosed,
        // and current only for chart-mini openings, so null states cause no harm for any other
        // event.
        TradingEvent tradingEvent = (TradingEvent) event;
        TradingState current = (TradingState) state;
        TradingState previous = (TradingState) previousState;

        // 1. Handle Error Logging
        if (tradingEvent instanceof PositionsUnavailable) {
            // This event is only reported and is never logged to analytics.
            ErrorReporter.report(errorReporter, "positions", 6);
            return;
        }

        AnalyticsTracker analytics = this.analytics;

        // 2. Handle Standard Screen Analytics
        if (tradingEvent instanceof TabOpened) {
            // Tab ordinals 0, 1 and 2 pick the positions, orders and closed-deals labels; for
            // example, ordinal 2 gives context closedDeals, object closedDealsScreen and
            // screen_name closed deals. Any other ordinal calls Unreachable.fail() and logs
            // nothing if that returns.
            int ordinal = ((TabOpened) tradingEvent).tab.ordinal();
            LabelTriple labels;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        Unreachable.fail();
                        return;
                    }
                    labels = new LabelTriple<>("closedDeals", "closedDealsScreen", "closed deals");
                } else {
                    labels = new LabelTriple<>("orders", "ordersScreen", "orders");
                }
            } else {
                labels = new LabelTriple<>("positions", "openPositionsScreen", "open positions");
            }
            // In this branch the triple holds context, object and screen name; in the chart-mini
            // branches below, its first slot is the instrument id instead.
            String context = (String) labels.first;
            String objectName = (String) labels.second;
            String screenName = (String) labels.third;
            Map map = MapUtils.mapOf("context", context, "object", objectName);
            map.put("action", "viewed");
            map.put("screen_name", screenName);
            // Every screen view shares the event name screen_view and is told apart only by its
            // properties.
            analytics.logEvent("screen_view", map);
            return;
        }

        // 3. Handle Chart Mini Analytics
        if (tradingEvent instanceof ChartMiniOpened) {
            // Uses the current tab: ordinal 0 reads positionsState and 1 reads ordersState. Any
            // other ordinal, such as closed deals, logs nothing, and so does a state that is not
            // Selected.
            int ordinal = current.tab.ordinal();
            LabelTriple labels;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    return;
                }
                TradingState.ItemState ordersState = current.ordersState;
                TradingState.ItemState.Selected selected =
                        ordersState instanceof TradingState.ItemState.Selected ? (TradingState.ItemState.Selected) ordersState : null;
                if (selected == null) {
                    return;
                }
                String id = selected.id;
                labels = new LabelTriple<>(id, "orders", "orders");
            } else {
                TradingState.ItemState positionsState = current.positionsState;
                TradingState.ItemState.Selected selected =
                        positionsState instanceof TradingState.ItemState.Selected ? (TradingState.ItemState.Selected) positionsState : null;
                if (selected == null) {
                    return;
                }
                String id = selected.id;
                labels = new LabelTriple<>(id, "positions", "open positions");
            }
            // For a selected order with id X, this yields context orders, screen_name orders and
            // instrument X.
            String instrumentId = (String) labels.first;
            String context = (String) labels.second;
            String screenName = (String) labels.third;

            EventProperties props = new EventProperties(0);
            props.put("context", context);
            props.put("object", "chartMini");
            props.put("action", "opened");
            props.put("screen_name", screenName);
            props.put("instrument", instrumentId);
            // addChartProperties must run before logEvent so that the logged values include
            // type_chart, timeframe, indicator and indicator_type.
            addChartProperties(props);
            analytics.logEvent("chartMini_opened", props.values);
            return;
        }

        // 4. Handle ChartMini Position/Order specific events
        if (tradingEvent instanceof ChartMiniPositionOpened) {
            // Logs only on the change from no selection in previous to a selection in current; if
            // previous was already Selected, nothing is logged.
            if (!(previous.positionsState instanceof TradingState.ItemState.Selected)) {
                TradingState.ItemState positionsState = current.positionsState;
                String instrument;
                if (positionsState instanceof TradingState.ItemState.Selected) {
                    instrument = ((TradingState.ItemState.Selected) positionsState).id;
                } else {
                    // An empty string stands for no selection, so the length check below skips
                    // both a missing selection and a Selected state whose id is empty.
                    instrument = "";
                }
                if (instrument.length() > 0) {
                    EventProperties props = new EventProperties(0);
                    props.put("context", "positions");
                    props.put("object", "chartMini");
                    props.put("action", "opened");
                    props.put("screen_name", "open positions");
                    props.put("instrument", instrument);
                    addChartProperties(props);
                    analytics.logEvent("chartMini_opened", props.values);
                }
            }
            return;
        }

        if (tradingEvent instanceof ChartMiniOrderOpened) {
            // Same rule as the position branch, applied to ordersState with the orders labels.
            if (!(previous.ordersState instanceof TradingState.ItemState.Selected)) {
                TradingState.ItemState ordersState = current.ordersState;
                String instrument;
                if (ordersState instanceof TradingState.ItemState.Selected) {
                    instrument = ((TradingState.ItemState.Selected) ordersState).id;
                } else {
                    instrument = "";
                }
                if (instrument.length() > 0) {
                    EventProperties props = new EventProperties(0);
                    props.put("context", "orders");
                    props.put("object", "chartMini");
                    props.put("action", "opened");
                    props.put("screen_name", "orders");
                    props.put("instrument", instrument);
                    addChartProperties(props);
                    analytics.logEvent("chartMini_opened", props.values);
                }
            }
            return;
        }

        // 5. Handle Dialog Views
        if (tradingEvent instanceof TradingEvent.DialogViewed) {
            // LinkedHashMap keeps insertion order, so keys are logged in the order they are put
            // below.
            Map properties = new LinkedHashMap<>();
            TradingEvent.DialogViewed dialogEvent = (TradingEvent.DialogViewed) tradingEvent;
            // Positions with oneClick give oneClickDialog on open positions, and positions without
            // it give closePositionDialog on close position. Non-positions always give
            // deleteOrderDialog, whatever oneClick is.
            if (dialogEvent.positions) {
                properties.put("context", "positions");
                properties.put("action", "viewed");
                if (dialogEvent.oneClick) {
                    properties.put("object", "oneClickDialog");
                    properties.put("screen_name", "open positions");
                } else {
                    properties.put("object", "closePositionDialog");
                    properties.put("screen_name", "close position");
                }
            } else {
                properties.put("context", "orders");
                properties.put("object", "deleteOrderDialog");
                properties.put("action", "viewed");
                properties.put("screen_name", "delete order");
            }
            analytics.logEvent("screen_view", properties);
            return;
        }

        // 6. Handle Chart Mini Closed
        if (tradingEvent instanceof ChartMiniClosed) {
            EventProperties props = new EventProperties(0);
            // Reads previous rather than current for both tab and selection, so the instrument
            // logged is the one selected in the previous state; a tab ordinal above 1 or a missing
            // selection logs nothing.
            int ordinal = previous.tab.ordinal();
            LabelTriple labels;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    return;
                }
                TradingState.ItemState ordersState = previous.ordersState;
                TradingState.ItemState.Selected selected =
                        ordersState instanceof TradingState.ItemState.Selected ? (TradingState.ItemState.Selected) ordersState : null;
                if (selected == null) {
                    return;
                }
                String id = selected.id;
                labels = new LabelTriple<>(id, "orders", "orders");
            } else {
                TradingState.ItemState positionsState = previous.positionsState;
                TradingState.ItemState.Selected selected =
                        positionsState instanceof TradingState.ItemState.Selected ? (TradingState.ItemState.Selected) positionsState : null;
                if (selected == null) {
                    return;
                }
                String id = selected.id;
                labels = new LabelTriple<>(id, "positions", "open positions");
            }
            String instrumentId = (String) labels.first;
            String context = (String) labels.second;
            String screenName = (String) labels.third;

            props.put("context", context);
            props.put("object", "chartMini");
            props.put("action", "closed");
            props.put("screen_name", screenName);
            props.put("instrument", instrumentId);
            addChartProperties(props);
            analytics.logEvent("chartMini_closed", props.values);
            return;
        }

        // 7. Handle Close Errors
        if (tradingEvent instanceof TradingEvent.CloseError) {
            // position true selects closePositionError on close position, and false selects
            // closeOrderError on delete order.
            if (((TradingEvent.CloseError) tradingEvent).position) {
                Map map = MapUtils.mapOf("context", "positions", "object", "closePositionError");
                map.put("action", "viewed");
                map.put("screen_name", "close position");
                analytics.logEvent("closePositionError_viewed", map);
                return;
            }
            Map map = MapUtils.mapOf("context", "orders", "object", "closeOrderError");
            map.put("action", "viewed");
            map.put("screen_name", "delete order");
            analytics.logEvent("closeOrderError_viewed", map);
            return;
        }

        // 8. Handle Filters
        if (tradingEvent instanceof FilterDialogOpened) {
            Map map = MapUtils.mapOf("context", "positions", "object", "filterDialog");
            map.put("action", "viewed");
            map.put("screen_name", "filter open positions");
            analytics.logEvent("screen_view", map);
            return;
        }
        if (tradingEvent instanceof FilterChooseTapped) {
            Map map = MapUtils.mapOf("context", "positions", "object", "chooseButton");
            map.put("action", "tapped");
            map.put("screen_name", "filter open positions");
            analytics.logEvent("chooseButton_tapped", map);
            return;
        }
        if (tradingEvent instanceof FilterApplyTapped) {
            // reset chooses resetFilterButton_tapped over applyFilterButton_tapped.
            if (((FilterApplyTapped) tradingEvent).reset) {
                Map map = MapUtils.mapOf("context", "positions", "object", "resetFilterButton");
                map.put("action", "tapped");
                map.put("screen_name", "filter open positions");
                analytics.logEvent("resetFilterButton_tapped", map);
                return;
            }
            Map map = MapUtils.mapOf("context", "positions", "object", "applyFilterButton");
            map.put("action", "tapped");
            map.put("screen_name", "filter open positions");
            analytics.logEvent("applyFilterButton_tapped", map);
            return;
        }

        // 9. Handle Close All Button/Dialogs
        if (tradingEvent instanceof CloseAllTapped) {
            // With closeAll true, two events are logged in order: the button tap on open
            // positions, then a screen_view of closeAllDialog. With closeAll false, nothing is
            // logged.
            if (((CloseAllTapped) tradingEvent).closeAll) {
                Map map = MapUtils.mapOf("context", "positions", "object", "closeAllButton");
                map.put("action", "tapped");
                map.put("screen_name", "open positions");
                analytics.logEvent("closeAllButton_tapped", map);
                Map dialogMap = new LinkedHashMap<>();
                dialogMap.put("context", "positions");
                dialogMap.put("object", "closeAllDialog");
                dialogMap.put("action", "viewed");
                dialogMap.put("screen_name", "close all positions");
                analytics.logEvent("screen_view", dialogMap);
            }
            return;
        }
        // Reuses the closeAllButton_tapped name from CloseAllTapped; only screen_name (close all
        // positions rather than open positions) tells the confirmation apart from the first tap.
        if (tradingEvent instanceof CloseAllConfirmed) {
            Map map = MapUtils.mapOf("context", "positions", "object", "closeAllButton");
            map.put("action", "tapped");
            map.put("screen_name", "close all positions");
            analytics.logEvent("closeAllButton_tapped", map);
            return;
        }
        // This is the last branch, so no return is needed, and events that match no branch fall
        // through to the end with nothing logged.
        if (tradingEvent instanceof TradingEvent.CloseAllError) {
            Map map = MapUtils.mapOf("context", "positions", "object", "closeAllError");
            map.put("action", "viewed");
            map.put("screen_name", "close all positions");
            analytics.logEvent("closeAllError_viewed", map);
        }
    }

    /** Adds chart-specific properties like type, timeframe, and indicators. */
    public final void addChartProperties(
             EventProperties properties) {
        // Each setting's value is read at call time, so the logged chart fields reflect the
        // settings when the event fires, not when the tracker was built.
        AppConfig chartSettings = this.chartSettings;
        properties.put("type_chart", ChartTypeName.nameOf((ChartType) chartSettings.chartType.getValue()));
        properties.put("timeframe", TimeframeName.nameOf((Timeframe.Value) chartSettings.timeframe.getValue()));

        ObservableValue indicators = chartSettings.indicators;
        // indicator is "true" for a non-empty indicator collection and "false" for an empty one.
        properties.put("indicator", String.valueOf(!((Collection) indicators.getValue()).isEmpty()));
        // indicator_type comes from CollectionsKt.P over the indicator collection with "," as its
        // second argument; getValue() is read a second time here, apart from the emptiness check.
        properties.put("indicator_type", CollectionsKt.P((Iterable) indicators.getValue(), ",", null, null, null, 62));
    }

    /**
     * Each invoke resolves the analytics, chart settings and error reporter providers in that
     * order and returns a new TradingEventTracker.
     */
    @Keep2
    public static final class TradingEventTrackerFactory implements Provider {
        @NotNull
        public final Provider<AnalyticsTracker> analyticsProvider;
        @NotNull
        public final Provider<AppConfig> chartSettingsProvider;
        @NotNull
        public final Provider<ErrorReporter> errorReporterProvider;

        public TradingEventTrackerFactory(
                 ProviderSource analytics,
                 ProviderSource chartSettings,
                 ProviderSource errorReporter) {
            this.analyticsProvider = analytics;
            this.chartSettingsProvider = chartSettings;
            this.errorReporterProvider = errorReporter;
        }

        @Override
        public final Object invoke() {
            AnalyticsTracker analytics = this.analyticsProvider.invoke();
            AppConfig chartSettings = this.chartSettingsProvider.invoke();
            ErrorReporter errorReporter = this.errorReporterProvider.invoke();
            return new TradingEventTracker(analytics, chartSettings, errorReporter);
        }
    }
}
