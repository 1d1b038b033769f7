/*
 * Holds the pair of Hilt modules generated for PositionViewModel, one per component lifetime;
 * neither declares a binding here.
 */
package com.dorledor.positions.position;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = PositionViewModel.class
)
public final class PositionViewModel_HiltModules {
  /**
   * Belongs to ViewModelComponent, so its bindings would share one view model's lifetime.
   */
  @Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
  }

  /**
   * Belongs to ActivityRetainedComponent, which survives configuration changes of the activity.
   */
  @Module
  @InstallIn(
      ActivityRetainedComponent.class
  )
  public static final class KeyModule {
  }
}
