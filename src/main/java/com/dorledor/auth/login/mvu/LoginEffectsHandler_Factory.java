/*
 * Dagger factory whose single get() method yields no object: each call throws a
 * NullPointerException, since `throw null` raises one.
 */
package com.dorledor.auth.login.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoginEffectsHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
