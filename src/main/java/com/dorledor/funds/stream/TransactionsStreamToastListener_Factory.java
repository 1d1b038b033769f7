/*
 * Implements Dagger's Factory for TransactionsStreamToastListener, letting the dependency graph
 * ask for the listener through get at the point it is injected.
 */
package com.dorledor.funds.stream;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The binding is recorded with no scope and no qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransactionsStreamToastListener_Factory implements Factory<TransactionsStreamToastListener> {
  @Override
  public TransactionsStreamToastListener get() {
    throw null;
  }
}
