/*
 * Links two empty Hilt modules to MetricsWidgetViewModel via the originating-element annotation,
 * each installed in the component named on it.
 */
package com.dorledor.financialMetrics.widget;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = MetricsWidgetViewModel.class
)
public final class MetricsWidgetViewModel_HiltModules {
  /**
   * Installed in the ViewModel component, home of view-model scoped bindings.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  /**
   * Installed in the activity-retained component, which sits above the ViewModel component.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }
}
