/*
 * Dagger Factory binding for PendingOrderAnalyticsObserver; the dependency graph calls get
 * whenever that type is injected, and no scope or qualifier is recorded.
 */
package com.dorledor.positions.pendingOrder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PendingOrderAnalyticsObserver_Factory implements Factory<PendingOrderAnalyticsObserver> {
  @Override
  public PendingOrderAnalyticsObserver get() {
    throw null;
  }
}
