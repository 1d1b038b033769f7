/*
 * Dagger factory whose get() builds a new TransferUpdate on every call, so each request gets a
 * separate instance; InstanceHolder creates a factory on first load.
 */
package com.pellaza.transfers.transfer.ui.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TransferUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    return new TransferUpdate();
  }

  public static final class InstanceHolder {
    static {
      new TransferUpdate_Factory();
    }
  }
}
