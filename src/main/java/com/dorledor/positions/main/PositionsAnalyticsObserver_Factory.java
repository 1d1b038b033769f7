/*
 * Dagger Factory for PositionsAnalyticsObserver. ScopeMetadata records javax.inject.Singleton,
 * QualifierMetadata records no qualifier, and unchecked and rawtypes warnings are suppressed.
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
public final class PositionsAnalyticsObserver_Factory implements Factory<PositionsAnalyticsObserver> {
  @Override
  public PositionsAnalyticsObserver get() {
    throw null;
  }

}
