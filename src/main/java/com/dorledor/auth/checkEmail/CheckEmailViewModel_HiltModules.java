/*
 * Groups the Hilt modules tied to CheckEmailViewModel through OriginatingElement; both nested
 * modules are empty.
 */
package com.dorledor.auth.checkEmail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = CheckEmailViewModel.class
)
public final class CheckEmailViewModel_HiltModules {
  /**
   * ViewModelComponent exists once per view model, so anything bound here is per view model.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  /**
   * ActivityRetainedComponent survives configuration changes.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }
}
