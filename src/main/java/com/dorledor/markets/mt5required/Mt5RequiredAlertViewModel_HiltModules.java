/*
 * Hilt module pair for Mt5RequiredAlertViewModel, each bound to a component by @InstallIn:
 * KeyModule to the activity-retained component, BindsModule to the ViewModel component.
 */
package com.dorledor.markets.mt5required;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Links these modules back to Mt5RequiredAlertViewModel as their originating class.
 */
@OriginatingElement(
    topLevelClass = Mt5RequiredAlertViewModel.class
)
public final class Mt5RequiredAlertViewModel_HiltModules {

  /**
   * The activity-retained component outlives configuration changes such as rotation.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }

  /**
   * The ViewModel component lasts as long as a single ViewModel instance.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }
}
