/*
 * Dagger factory in the quotes DI package; its get has no inputs and always throws a
 * NullPointerException.
 */
package com.dorledor.data.quotes.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QuotesModule_ProvideBaseStreamManagerFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
