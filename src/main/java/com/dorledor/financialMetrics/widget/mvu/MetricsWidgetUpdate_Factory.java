/*
 * Dagger Factory that builds MetricsWidgetUpdate with its no-argument constructor.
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
public final class MetricsWidgetUpdate_Factory implements Factory<MetricsWidgetUpdate> {
  // Nothing is cached here: each call runs the constructor, so two calls give two distinct
  // objects.
  @Override
  public MetricsWidgetUpdate get() {
    return new MetricsWidgetUpdate();
  }

  // One shared factory, created when this holder class is first initialized.
  public static final class InstanceHolder {
    static final MetricsWidgetUpdate_Factory INSTANCE = new MetricsWidgetUpdate_Factory();
  }
}
