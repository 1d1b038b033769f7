/*
 * Creates MetaTraderPasswordUpdate for Dagger through its no-argument constructor: get() delegates
 * to the static newInstance(), so every call yields a fresh object, and InstanceHolder holds one
 * reusable factory.
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MetaTraderPasswordUpdate_Factory implements Factory<MetaTraderPasswordUpdate> {
  @Override
  public MetaTraderPasswordUpdate get() {
    return newInstance();
  }

  // Static path to a new update that needs no factory instance.
  public static MetaTraderPasswordUpdate newInstance() {
    return new MetaTraderPasswordUpdate();
  }

  // Class initialization creates the shared factory once, on first access of this holder.
  public static final class InstanceHolder {
    private static final MetaTraderPasswordUpdate_Factory INSTANCE = new MetaTraderPasswordUpdate_Factory();
  }
}
