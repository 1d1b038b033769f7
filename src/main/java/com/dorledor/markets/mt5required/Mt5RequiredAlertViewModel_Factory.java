/*
 * Dagger Factory binding for Mt5RequiredAlertViewModel; Hilt's ViewModel machinery requests this
 * type through get() on the Factory interface.
 */
package com.dorledor.markets.mt5required;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Mt5RequiredAlertViewModel_Factory implements Factory<Mt5RequiredAlertViewModel> {
  @Override
  public Mt5RequiredAlertViewModel get() {
    throw null;
  }
}
