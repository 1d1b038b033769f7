/*
 * Supplies a Boolean through Dagger's Factory interface. No dependencies, qualifier or scope are
 * recorded.
 */
package com.dorledor.positions.main;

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
public final class PositionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The same Boolean.TRUE constant comes back on each call, so callers may compare results by
    // identity as well as by value.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new PositionsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }

}
