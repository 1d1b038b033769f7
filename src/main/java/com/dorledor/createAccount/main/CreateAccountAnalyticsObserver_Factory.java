/*
 * Dagger Factory for the create-account analytics observer; get ends every call by throwing a
 * NullPointerException, never returning an observer.
 */
package com.dorledor.createAccount.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreateAccountAnalyticsObserver_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
