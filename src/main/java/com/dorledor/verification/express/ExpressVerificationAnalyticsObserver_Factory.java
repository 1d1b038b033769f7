/*
 * Dagger Factory type for ExpressVerificationAnalyticsObserver, marked with Dagger's scope and
 * qualifier metadata annotations and exposing get() as its single provision method.
 */
package com.dorledor.verification.express;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExpressVerificationAnalyticsObserver_Factory implements Factory<ExpressVerificationAnalyticsObserver> {
  @Override
  public ExpressVerificationAnalyticsObserver get() {
    throw null;
  }
}
