/*
 * Action that clears every chart study. It resets the indicator flag, asks the TradingView chart
 * through the JS bridge to remove all studies, and publishes an empty study list. It then tracks
 * an analytics event and finally calls the completion callback.
 */
package com;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearAllStudiesAction implements Function0 {
   public final ChartViewModel viewModel;
   public final Function0 onDone;
   public final MutableValue studyIndicators;

   public ClearAllStudiesAction(ChartViewModel viewModel, Function0 onDone, MutableValue studyIndicators) {
      super();
      this.viewModel = viewModel;
      this.onDone = onDone;
      this.studyIndicators = studyIndicators;
   }

   @Override
   public final Object invoke() {
      this.studyIndicators.setValue(Boolean.FALSE);
      ChartViewModel model = this.viewModel;
      TradingViewJsBridge bridge = model.bridgeState.current();
      // The script is skipped when no bridge or script runner exists yet, but the local list is
      // still emptied and the event still tracked.
      if (bridge != null) {
         ScriptRunner runner = bridge.scriptRunner;
         if (runner != null) {
            runner.invoke("window.tvWidget.activeChart().removeAllStudies()", null);
         }
      }

      model.studiesState.emit(EmptyItems.INSTANCE);
      Analytics analytics = model.analytics;
      Map params = new LinkedHashMap<>();
      params.put("context", model.analyticsContext);
      params.put("object", "clearAllButton");
      params.put("action", "tapped");
      params.put("screen_name", "clear indicators");
      analytics.track("clearAllButton_tapped", params);
      // onDone runs last, after both the study state and analytics are updated.
      this.onDone.invoke();
      return Unit.INSTANCE;
   }
}
