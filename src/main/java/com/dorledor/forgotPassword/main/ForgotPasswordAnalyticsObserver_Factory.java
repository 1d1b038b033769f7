/*
 * Dagger Factory for ForgotPasswordAnalyticsObserver, with get() as the entry a component calls
 * for this type, and no scope or qualifier in its metadata.
 */
package com.dorledor.forgotPassword.main;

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
public final class ForgotPasswordAnalyticsObserver_Factory implements Factory<ForgotPasswordAnalyticsObserver> {
  @Override
  public ForgotPasswordAnalyticsObserver get() {
    throw null;
  }
}
