/*
 * Dagger factory that builds a new AddressUpdate on each get() call; InstanceHolder constructs a
 * factory in its static initializer when that class is initialized.
 */
package com.pellaza.address.ui.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddressUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    return new AddressUpdate();
  }

  public static final class InstanceHolder {
    static {
      new AddressUpdate_Factory();
    }
  }
}
