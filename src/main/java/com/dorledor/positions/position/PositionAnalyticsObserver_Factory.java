/*
 * Dagger Factory binding for PositionAnalyticsObserver; get is called each time the graph injects
 * it, with no scope or qualifier recorded.
 */
package com.dorledor.positions.position;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PositionAnalyticsObserver_Factory implements Factory<PositionAnalyticsObserver> {
  @Override
  public PositionAnalyticsObserver get() {
    throw null;
  }
}
