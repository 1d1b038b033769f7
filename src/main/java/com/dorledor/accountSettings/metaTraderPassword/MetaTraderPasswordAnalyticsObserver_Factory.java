/*
 * Dagger Factory for MetaTraderPasswordAnalyticsObserver; nothing is injected into it and it keeps
 * no fields, so get() holds its whole behavior.
 */
package com.dorledor.accountSettings.metaTraderPassword;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * These metadata annotations list no scope and no qualifier for this binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MetaTraderPasswordAnalyticsObserver_Factory implements Factory<MetaTraderPasswordAnalyticsObserver> {
  @Override
  public MetaTraderPasswordAnalyticsObserver get() {
    throw null;
  }
}
