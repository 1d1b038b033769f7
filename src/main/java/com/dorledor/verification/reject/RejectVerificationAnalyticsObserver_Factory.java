/*
 * Implements Dagger's Factory for the reject-screen analytics observer; it has empty scope and
 * qualifier metadata and holds no provider fields.
 */
package com.dorledor.verification.reject;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RejectVerificationAnalyticsObserver_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
