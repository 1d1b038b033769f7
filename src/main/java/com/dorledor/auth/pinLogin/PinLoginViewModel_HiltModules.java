/*
 * Holds two empty Dagger modules linked to PinLoginViewModel by @OriginatingElement; @InstallIn
 * places one in the ViewModel component and the other in the singleton component.
 */
package com.dorledor.auth.pinLogin;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = PinLoginViewModel.class
)
public final class PinLoginViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
