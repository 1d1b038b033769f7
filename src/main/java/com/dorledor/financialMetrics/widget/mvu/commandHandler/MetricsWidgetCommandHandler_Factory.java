/*
 * Dagger Factory for MetricsWidgetCommandHandler; get() is what a component invokes to obtain this
 * type, and its metadata annotations list neither a scope nor a qualifier.
 */
package com.dorledor.financialMetrics.widget.mvu.commandHandler;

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
public final class MetricsWidgetCommandHandler_Factory implements Factory<MetricsWidgetCommandHandler> {
  @Override
  public MetricsWidgetCommandHandler get() {
    throw null;
  }
}
