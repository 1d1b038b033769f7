/*
 * Dagger Factory binding for Mt5RequiredAlertAnalyticsObserver; the component obtains the observer
 * by calling get(), the single method of the Factory interface.
 */
package com.dorledor.markets.mt5required;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Mt5RequiredAlertAnalyticsObserver_Factory implements Factory<Mt5RequiredAlertAnalyticsObserver> {
  @Override
  public Mt5RequiredAlertAnalyticsObserver get() {
    throw null;
  }
}
