/*
 * Dagger Factory implementation in the transfer UI package, marked as generated, with scope and
 * qualifier metadata annotations.
 */
package com.pellaza.transfers.transfer.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TransferAnalyticsObserver_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
