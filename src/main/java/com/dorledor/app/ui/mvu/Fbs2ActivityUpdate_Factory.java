/*
 * Dagger factory that builds Fbs2ActivityUpdate with its no-argument constructor and keeps a
 * single reusable factory.
 */
package com.dorledor.app.ui.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class Fbs2ActivityUpdate_Factory implements Factory<Fbs2ActivityUpdate> {
  @Override
  public Fbs2ActivityUpdate get() {
    // With no scope, every get() call yields a fresh Fbs2ActivityUpdate, never a cached one.
    return newInstance();
  }

  /**
   * Static, so callers can construct the object without a factory instance.
   */
  public static Fbs2ActivityUpdate newInstance() {
    return new Fbs2ActivityUpdate();
  }

  /**
   * One shared factory is enough because it holds no state.
   */
  public static final class InstanceHolder {
    private static final Fbs2ActivityUpdate_Factory INSTANCE = new Fbs2ActivityUpdate_Factory();
  }
}
