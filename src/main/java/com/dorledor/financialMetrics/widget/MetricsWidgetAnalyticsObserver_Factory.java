/*
 * Dagger Factory for MetricsWidgetAnalyticsObserver, with get() as the call a component uses for
 * this type, and no scope or qualifier listed in its metadata.
 */
package com.dorledor.financialMetrics.widget;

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
public final class MetricsWidgetAnalyticsObserver_Factory implements Factory<MetricsWidgetAnalyticsObserver> {
  @Override
  public MetricsWidgetAnalyticsObserver get() {
    throw null;
  }
}
