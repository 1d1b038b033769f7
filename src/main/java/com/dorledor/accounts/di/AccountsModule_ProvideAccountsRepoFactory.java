/*
 * Dagger factory for the AccountsModule accounts repo binding; calling get() raises a
 * NullPointerException via throw null.
 */
package com.dorledor.accounts.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountsModule_ProvideAccountsRepoFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
