/*
 * Builds ClosingDealsPeriodFilterRepository for Dagger with no dependencies. ScopeMetadata records
 * javax.inject.Singleton, and no qualifier is recorded.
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
public final class ClosingDealsPeriodFilterRepository_Factory implements Factory<ClosingDealsPeriodFilterRepository> {
  @Override
  public ClosingDealsPeriodFilterRepository get() {
    // get() itself caches nothing: every call runs the no-argument constructor. Keeping a single
    // repository therefore depends on whatever holds and caches this factory.
    return new ClosingDealsPeriodFilterRepository();
  }

  public static final class InstanceHolder {
    static {
      new ClosingDealsPeriodFilterRepository_Factory();
    }
  }

}
