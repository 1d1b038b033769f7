/*
 * Dagger Factory for PaymentWebviewViewModel. Its empty QualifierMetadata and ScopeMetadata mark
 * the binding as unqualified and unscoped.
 */
package com.dorledor.paymentWebview.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class PaymentWebviewViewModel_Factory implements Factory<PaymentWebviewViewModel> {
  @Override
  public PaymentWebviewViewModel get() {
    throw null;
  }
}
