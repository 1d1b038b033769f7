/*
 * Groups the Hilt modules tied to ConfirmEmailViewModel through OriginatingElement: KeyModule is
 * installed in SingletonComponent and BindsModule in ViewModelComponent, and both declare no
 * members here.
 */
package com.dorledor.verification.email.confirm;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = ConfirmEmailViewModel.class
)
public final class ConfirmEmailViewModel_HiltModules {
  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }
}
