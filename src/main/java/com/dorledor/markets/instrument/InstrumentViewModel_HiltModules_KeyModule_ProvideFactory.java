/*
 * Dagger Factory of Boolean for the instrument view model, whose get always returns TRUE and whose
 * single shared factory sits in a lazily loaded holder.
 */
package com.dorledor.markets.instrument;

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
public final class InstrumentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.TRUE;
  }

  // Loading this nested class on first access builds INSTANCE, and JVM class initialisation makes
  // that happen once even under concurrent access.
  public static final class InstanceHolder {
    private static final InstrumentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InstrumentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
