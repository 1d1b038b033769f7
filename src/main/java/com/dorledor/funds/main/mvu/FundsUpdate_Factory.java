/*
 * Dagger Factory for FundsUpdate that builds each instance with the no-argument constructor, so it
 * takes no dependencies.
 */
package com.dorledor.funds.main.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FundsUpdate_Factory implements Factory<FundsUpdate> {
  /**
   * Nothing is cached: two get calls yield two distinct FundsUpdate objects.
   */
  @Override
  public FundsUpdate get() {
    return new FundsUpdate();
  }

  /**
   * Only the factory itself is shared here, created lazily and once on first access to this
   * holder.
   */
  public static final class InstanceHolder {
    private static final FundsUpdate_Factory INSTANCE = new FundsUpdate_Factory();
  }
}
