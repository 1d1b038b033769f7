/*
 * Dagger Factory for the confirm-step view model whose get throws a NullPointerException on every
 * call, so requesting this binding always fails.
 */
package com.dorledor.createAccount.confirm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreateAccountConfirmViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
