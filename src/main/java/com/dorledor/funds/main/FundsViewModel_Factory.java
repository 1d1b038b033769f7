/*
 * Supplies FundsViewModel to Dagger as a Factory, with get as the single method a dependency graph
 * calls for an instance.
 */
package com.dorledor.funds.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FundsViewModel_Factory implements Factory<FundsViewModel> {
  @Override
  public FundsViewModel get() {
    throw null;
  }
}
