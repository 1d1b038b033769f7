/*
 * Dagger factory in the create-account DI package; get reads no dependencies and throws a
 * NullPointerException instead of returning.
 */
package com.dorledor.data.createAccount.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreateAccountModule_ProvidePasswordRepoFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
