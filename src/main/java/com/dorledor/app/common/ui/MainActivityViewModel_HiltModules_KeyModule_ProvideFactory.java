/*
 * Dagger factory whose get() always returns Boolean.TRUE; InstanceHolder's static block constructs
 * one factory the first time that holder class is initialized.
 */
package com.dorledor.app.common.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    // The shared Boolean.TRUE constant is returned each time, so repeated calls allocate nothing.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new MainActivityViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
