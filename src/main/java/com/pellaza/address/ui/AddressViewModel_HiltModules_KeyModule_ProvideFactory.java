/*
 * Dagger factory whose get() always returns Boolean.TRUE; the nested InstanceHolder constructs a
 * factory in its static initializer, which runs when that holder class is first initialized.
 */
package com.pellaza.address.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new AddressViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
