/*
 * Supplies TransactionDetailsViewModel to Dagger as a Factory, with get as the single method a
 * dependency graph calls for an instance.
 */
package com.dorledor.funds.transactionDetails;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * This view model binding carries no scope and no qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TransactionDetailsViewModel_Factory implements Factory<TransactionDetailsViewModel> {
  @Override
  public TransactionDetailsViewModel get() {
    throw null;
  }
}
