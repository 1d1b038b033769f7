/*
 * Builds PendingOrderUpdate through its no-argument constructor and keeps one shared factory in a
 * holder class that is loaded lazily.
 */
package com.dorledor.positions.pendingOrder.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PendingOrderUpdate_Factory implements Factory<PendingOrderUpdate> {
  @Override
  public PendingOrderUpdate get() {
    // Unscoped, so each call yields a new PendingOrderUpdate rather than a cached one.
    return new PendingOrderUpdate();
  }

  public static final class InstanceHolder {
    /**
     * Assigned once when InstanceHolder is first used; JVM class initialization makes that single
     * write thread-safe.
     */
    public static final PendingOrderUpdate_Factory INSTANCE;

    // Eagerly creates the shared factory instance.
    static {
      INSTANCE = new PendingOrderUpdate_Factory();
    }
  }
}
