/*
 * Dagger Factory for ClosedPositionAnalyticsObserver with no qualifier. Its ScopeMetadata records
 * javax.inject.Singleton, which marks the binding as singleton-scoped. Unchecked and rawtypes
 * warnings are suppressed for the class.
 */
package com.dorledor.positions.closedPosition;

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
public final class ClosedPositionAnalyticsObserver_Factory implements Factory<ClosedPositionAnalyticsObserver> {
  @Override
  public ClosedPositionAnalyticsObserver get() {
    throw null;
  }

}
