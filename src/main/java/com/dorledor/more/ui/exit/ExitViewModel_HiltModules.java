/*
 * Holds the two Hilt modules linked to ExitViewModel through OriginatingElement: BindsModule is
 * installed in the ViewModel component and KeyModule in the activity-retained component, so each
 * serves a different lifetime.
 */
package com.dorledor.more.ui.exit;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ExitViewModel.class
)
public final class ExitViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }
}
