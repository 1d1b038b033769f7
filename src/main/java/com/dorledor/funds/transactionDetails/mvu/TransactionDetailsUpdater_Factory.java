/*
 * Dagger Factory for TransactionDetailsUpdater that needs no dependencies because the updater has
 * a no-argument constructor.
 */
package com.dorledor.funds.transactionDetails.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TransactionDetailsUpdater_Factory implements Factory<TransactionDetailsUpdater> {
  /**
   * A fresh updater is built on every call, so callers sharing this factory never share an updater
   * through it.
   */
  @Override
  public TransactionDetailsUpdater get() {
    return new TransactionDetailsUpdater();
  }

  /**
   * Holds the one factory object, created lazily and once when this class is first loaded.
   */
  public static final class InstanceHolder {
    private static final TransactionDetailsUpdater_Factory INSTANCE = new TransactionDetailsUpdater_Factory();
  }
}
