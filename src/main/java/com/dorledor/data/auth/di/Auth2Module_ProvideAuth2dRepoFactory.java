/*
 * Dagger factory in the auth DI package whose get has no dependencies and always throws a
 * NullPointerException via throw null.
 */
package com.dorledor.data.auth.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Auth2Module_ProvideAuth2dRepoFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
