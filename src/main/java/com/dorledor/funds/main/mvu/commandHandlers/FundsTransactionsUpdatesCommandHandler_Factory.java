/*
 * Supplies FundsTransactionsUpdatesCommandHandler to Dagger through the Factory interface, with
 * get as the single method through which the handler is requested.
 */
package com.dorledor.funds.main.mvu.commandHandlers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope or qualifier is recorded in the metadata annotations for this binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FundsTransactionsUpdatesCommandHandler_Factory implements Factory<FundsTransactionsUpdatesCommandHandler> {
  @Override
  public FundsTransactionsUpdatesCommandHandler get() {
    throw null;
  }
}
