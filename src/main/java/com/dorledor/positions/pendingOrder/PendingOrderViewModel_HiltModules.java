/*
 * Holds the pair of Hilt modules tied to PendingOrderViewModel, one per component lifetime;
 * neither declares any binding here.
 */
package com.dorledor.positions.pendingOrder;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = PendingOrderViewModel.class
)
public final class PendingOrderViewModel_HiltModules {
  /**
   * Installed in ViewModelComponent, so its bindings would live as long as one view model
   * instance.
   */
  @Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
  }

  /**
   * Installed in ActivityRetainedComponent, whose lifetime outlasts configuration changes of the
   * activity.
   */
  @Module
  @InstallIn(
      ActivityRetainedComponent.class
  )
  public static final class KeyModule {
  }
}
