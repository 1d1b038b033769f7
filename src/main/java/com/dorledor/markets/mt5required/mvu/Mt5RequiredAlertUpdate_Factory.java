/*
 * Dagger Factory for Mt5RequiredAlertUpdate, which needs no dependencies. get() forwards to the
 * static newInstance(), and InstanceHolder keeps one shared factory object.
 */
package com.dorledor.markets.mt5required.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Mt5RequiredAlertUpdate_Factory implements Factory<Mt5RequiredAlertUpdate> {
  @Override
  public Mt5RequiredAlertUpdate get() {
    return newInstance();
  }

  /**
   * Uses the no-argument constructor, so every call returns a new Mt5RequiredAlertUpdate.
   */
  public static Mt5RequiredAlertUpdate newInstance() {
    return new Mt5RequiredAlertUpdate();
  }

  public static final class InstanceHolder {
    /**
     * Created on first access to InstanceHolder; the factory carries no state, so sharing it is
     * harmless.
     */
    private static final Mt5RequiredAlertUpdate_Factory INSTANCE = new Mt5RequiredAlertUpdate_Factory();
  }
}
