/*
 * Dagger factory in the password DI package; get takes no dependencies and throws a
 * NullPointerException via throw null.
 */
package com.dorledor.data.password.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PasswordModule_ProvidePasswordRepoFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
