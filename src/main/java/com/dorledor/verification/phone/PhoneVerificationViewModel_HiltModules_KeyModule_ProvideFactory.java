/*
 * Supplies a constant Boolean.TRUE for the phone view model's key module, with one shared factory
 * kept in a nested holder.
 */
package com.dorledor.verification.phone;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PhoneVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    // Returns the shared Boolean.TRUE constant, so every caller receives the same object.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    private static final PhoneVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhoneVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
