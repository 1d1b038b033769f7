/*
 * Dagger Factory for InstrumentSearchUpdate, which needs no dependencies. get() forwards to the
 * static newInstance(), and InstanceHolder keeps one shared factory object.
 */
package com.dorledor.markets.search.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InstrumentSearchUpdate_Factory implements Factory<InstrumentSearchUpdate> {
  @Override
  public InstrumentSearchUpdate get() {
    return newInstance();
  }

  /**
   * Uses the no-argument constructor, so every call returns a new InstrumentSearchUpdate.
   */
  public static InstrumentSearchUpdate newInstance() {
    return new InstrumentSearchUpdate();
  }

  public static final class InstanceHolder {
    /**
     * Created on first access to InstanceHolder; the factory carries no state, so sharing it is
     * harmless.
     */
    private static final InstrumentSearchUpdate_Factory INSTANCE = new InstrumentSearchUpdate_Factory();
  }
}
