/*
 * Dagger Factory in the transfer UI package, tagged as generated and carrying scope and qualifier
 * metadata; it overrides only get().
 */
package com.pellaza.transfers.transfer.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TransferViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
