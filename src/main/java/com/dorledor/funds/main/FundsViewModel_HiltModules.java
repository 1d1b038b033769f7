/*
 * Ties two Hilt modules to FundsViewModel through OriginatingElement. BindsModule is installed in
 * ActivityRetainedComponent, so whatever it binds follows that component's lifetime. KeyModule
 * sits in SingletonComponent and spans the whole application.
 */
package com.dorledor.funds.main;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = FundsViewModel.class
)
public final class FundsViewModel_HiltModules {
  @Module
  @InstallIn({ActivityRetainedComponent.class})
  @SuppressWarnings("ALL")
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn({SingletonComponent.class})
  @SuppressWarnings("ALL")
  public static final class KeyModule {
  }
}
