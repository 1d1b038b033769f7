/*
 * Hilt-generated holder tied by @OriginatingElement to DemoDepositViewModel; it nests two empty
 * Dagger modules, one installed in ViewModelComponent and one in ActivityRetainedComponent, and
 * neither declares any binding.
 */
package com.pellaza.demoDeposit.ui;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = DemoDepositViewModel.class
)
public final class DemoDepositViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }
}
