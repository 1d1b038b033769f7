/*
 * Implements Dagger's Factory interface with an untyped get(), under generated, qualifier and
 * scope metadata annotations that carry no arguments.
 */
package com.dorledor.markets.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MarketsViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
