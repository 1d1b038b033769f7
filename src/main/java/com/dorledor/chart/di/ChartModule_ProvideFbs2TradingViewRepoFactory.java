/*
 * Dagger factory in the chart DI package; its get returns nothing, because throw null raises a
 * NullPointerException on each call.
 */
package com.dorledor.chart.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChartModule_ProvideFbs2TradingViewRepoFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
