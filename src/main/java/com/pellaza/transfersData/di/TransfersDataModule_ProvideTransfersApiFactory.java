/*
 * Dagger Factory in the transfers-data DI package, marked as generated with scope and qualifier
 * metadata, and overriding only get().
 */
package com.pellaza.transfersData.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TransfersDataModule_ProvideTransfersApiFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
