/*
 * Holds the Hilt modules that OriginatingElement ties to PaymentWebviewViewModel. BindsModule is
 * installed in ViewModelComponent and KeyModule in SingletonComponent. Both nested classes are
 * empty, so neither adds bindings of its own.
 */
package com.dorledor.paymentWebview.main;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = PaymentWebviewViewModel.class
)
public final class PaymentWebviewViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
