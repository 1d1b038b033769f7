/*
 * Supplies TransactionDetailsEffectHandler to Dagger through the Factory interface, so the handler
 * is requested by calling get whenever the graph needs one.
 */
package com.dorledor.funds.transactionDetails.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The metadata annotations record no scope and no qualifier for this binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransactionDetailsEffectHandler_Factory implements Factory<TransactionDetailsEffectHandler> {
  @Override
  public TransactionDetailsEffectHandler get() {
    throw null;
  }
}
