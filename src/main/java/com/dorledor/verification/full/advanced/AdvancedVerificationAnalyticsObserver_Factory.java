/*
 * Dagger Factory type for AdvancedVerificationAnalyticsObserver, marked with Dagger's scope and
 * qualifier metadata annotations and exposing get() as its single provision method.
 */
package com.dorledor.verification.full.advanced;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AdvancedVerificationAnalyticsObserver_Factory implements Factory<AdvancedVerificationAnalyticsObserver> {
  @Override
  public AdvancedVerificationAnalyticsObserver get() {
    throw null;
  }
}
