/*
 * Dagger Factory<Boolean> for the key module of Mt5RequiredAlertViewModel. get() returns
 * Boolean.TRUE on every call, and one stateless shared instance lives in InstanceHolder.
 */
package com.dorledor.markets.mt5required;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Mt5RequiredAlertViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    /**
     * Java initialises this field when InstanceHolder is first accessed, so the shared factory is
     * created lazily and exactly once.
     */
    private static final Mt5RequiredAlertViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new Mt5RequiredAlertViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
