/*
 * Dagger Factory with no dependencies that returns the constant Boolean.TRUE from every get()
 * call; because the result never varies, one shared factory instance is kept in InstanceHolder.
 */
package com.dorledor.accountSettings.metaTraderPassword;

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
public final class MetaTraderPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.TRUE;
  }

  // Holder idiom: the JVM builds INSTANCE once, lazily, when this nested class is first
  // initialized.
  public static final class InstanceHolder {
    private static final MetaTraderPasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MetaTraderPasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
