/*
 * Dagger Factory type for FullVerificationCheckerAnalyticsObserver, marked with Dagger's scope and
 * qualifier metadata annotations and exposing get() as its single provision method.
 */
package com.dorledor.verification.full.checker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FullVerificationCheckerAnalyticsObserver_Factory implements Factory<FullVerificationCheckerAnalyticsObserver> {
  @Override
  public FullVerificationCheckerAnalyticsObserver get() {
    throw null;
  }
}
