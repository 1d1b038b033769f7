/*
 * Implements Dagger's Factory for CancelTransactionCommandHandler, exposing the handler through
 * the get method that the dependency graph calls on demand.
 */
package com.dorledor.funds.transactionDetails.mvu.commandHandlers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope or qualifier is recorded, as the empty metadata annotations show.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CancelTransactionCommandHandler_Factory implements Factory<CancelTransactionCommandHandler> {
  @Override
  public CancelTransactionCommandHandler get() {
    throw null;
  }
}
