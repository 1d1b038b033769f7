/*
 * Dagger Factory for the KeyModule binding of ConfirmEmailViewModel: get() returns the constant
 * Boolean.TRUE on every call and constructs nothing, so every caller receives the same shared
 * Boolean object.
 */
package com.dorledor.verification.email.confirm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ConfirmEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new ConfirmEmailViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
