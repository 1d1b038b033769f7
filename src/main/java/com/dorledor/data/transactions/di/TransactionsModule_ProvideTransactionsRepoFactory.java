/*
 * Dagger Factory declared on the raw Factory type, so get() returns plain Object, and the rawtypes
 * and unchecked suppressions cover that untyped use.
 */
package com.dorledor.data.transactions.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransactionsModule_ProvideTransactionsRepoFactory implements Factory {
  @Override
  public Object get() {
    throw null;
  }
}
