/*
 * Dagger factory whose get() returns Boolean.TRUE on every call; the nested InstanceHolder's
 * static initializer creates one factory when that holder class is first loaded.
 */
package com.pellaza.transfers.transfer.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TransferViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new TransferViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
