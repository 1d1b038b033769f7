/*
 * Dagger Factory binding for Mt5RequiredAlertEffectHandler; the component requests the effect
 * handler only through the get() method of the Factory interface.
 */
package com.dorledor.markets.mt5required.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Mt5RequiredAlertEffectHandler_Factory implements Factory<Mt5RequiredAlertEffectHandler> {
  @Override
  public Mt5RequiredAlertEffectHandler get() {
    throw null;
  }
}
