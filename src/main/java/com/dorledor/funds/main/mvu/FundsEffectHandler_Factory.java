/*
 * Supplies FundsEffectHandler to Dagger through the Factory interface, leaving the choice of when
 * and how often get runs to whoever holds the factory.
 */
package com.dorledor.funds.main.mvu;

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
public final class FundsEffectHandler_Factory implements Factory<FundsEffectHandler> {
  @Override
  public FundsEffectHandler get() {
    throw null;
  }
}
