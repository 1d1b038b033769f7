/*
 * Dagger Factory for MetricsWidgetEffectHandler, exposing get() as the single call a component
 * makes for this type, with empty scope and qualifier metadata.
 */
package com.dorledor.financialMetrics.widget.mvu;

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
public final class MetricsWidgetEffectHandler_Factory implements Factory<MetricsWidgetEffectHandler> {
  @Override
  public MetricsWidgetEffectHandler get() {
    throw null;
  }
}
