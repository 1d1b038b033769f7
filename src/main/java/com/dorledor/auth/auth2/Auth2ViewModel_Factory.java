/*
 * Dagger Factory with a no-argument get(); its metadata annotations list no qualifier and no
 * scope.
 */
package com.dorledor.auth.auth2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class Auth2ViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
