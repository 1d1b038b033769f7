/*
 * Dagger Factory for CreateAccountViewModel whose get throws a NullPointerException on each call
 * rather than building the view model.
 */
package com.dorledor.createAccount.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreateAccountViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
