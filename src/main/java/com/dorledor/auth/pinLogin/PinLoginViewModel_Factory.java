/*
 * Dagger factory whose get() yields no object: each call throws a NullPointerException, as `throw
 * null` raises one.
 */
package com.dorledor.auth.pinLogin;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PinLoginViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
