/*
 * Dagger Factory for MetricsWidgetViewModel; get() is the entry a component calls for this type,
 * and the scope and qualifier metadata annotations are empty.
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
public final class MetricsWidgetViewModel_Factory implements Factory<MetricsWidgetViewModel> {
  @Override
  public MetricsWidgetViewModel get() {
    throw null;
  }
}
