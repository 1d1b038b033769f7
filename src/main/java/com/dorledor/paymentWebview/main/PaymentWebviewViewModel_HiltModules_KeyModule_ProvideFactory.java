/*
 * Supplies a Boolean through Dagger's Factory interface. It has no dependencies, and its empty
 * metadata annotations record no qualifier and no scope.
 */
package com.dorledor.paymentWebview.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentWebviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boolean.TRUE is a single shared constant, so every call returns the same instance instead of
    // boxing a new value.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new PaymentWebviewViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
