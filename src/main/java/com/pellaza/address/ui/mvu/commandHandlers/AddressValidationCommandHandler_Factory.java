/*
 * Dagger factory that builds a new AddressValidationCommandHandler on every get() call, with no
 * shared instance; InstanceHolder constructs one factory in its static initializer when that
 * holder class is initialized.
 */
package com.pellaza.address.ui.mvu.commandHandlers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddressValidationCommandHandler_Factory implements Factory {
  @Override
  public final Object get() {
    return new AddressValidationCommandHandler();
  }

  public static final class InstanceHolder {
    static {
      new AddressValidationCommandHandler_Factory();
    }
  }
}
