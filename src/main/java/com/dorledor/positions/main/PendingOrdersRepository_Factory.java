/*
 * Dagger Factory for PendingOrdersRepository with no qualifier. Its ScopeMetadata records
 * javax.inject.Singleton, so the binding is treated as singleton-scoped.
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
public final class PendingOrdersRepository_Factory implements Factory<PendingOrdersRepository> {
  @Override
  public PendingOrdersRepository get() {
    throw null;
  }

}
