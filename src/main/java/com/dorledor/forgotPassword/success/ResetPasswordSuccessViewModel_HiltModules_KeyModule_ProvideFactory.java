/*
 * Yields the constant Boolean.TRUE through Dagger's Factory interface for
 * ResetPasswordSuccessViewModel's key module, so repeated get() calls always return the identical
 * value and hold no state.
 */
package com.dorledor.forgotPassword.success;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResetPasswordSuccessViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.TRUE;
  }

  // Holder class whose static field is built once, when the holder is first initialized, so every
  // caller receives the same factory.
  public static final class InstanceHolder {
    static final ResetPasswordSuccessViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResetPasswordSuccessViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
