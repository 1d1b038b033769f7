/*
 * Builds PositionsSettingsRepo for Dagger with no dependencies and no qualifier, while
 * ScopeMetadata records javax.inject.Singleton as the binding's scope.
 */
package com.dorledor.positions.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PositionsSettingsRepo_Factory implements Factory<PositionsSettingsRepo> {
  @Override
  public PositionsSettingsRepo get() {
    // A new repository is constructed on every call. Any single-instance reuse implied by the
    // singleton scope must come from the caller that caches this factory.
    return new PositionsSettingsRepo();
  }

  public static final class InstanceHolder {
    static {
      new PositionsSettingsRepo_Factory();
    }
  }

}
