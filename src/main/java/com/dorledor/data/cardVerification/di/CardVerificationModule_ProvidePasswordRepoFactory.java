/*
 * Dagger factory in the card verification DI package; its get keeps no fields and ends every call
 * with throw null.
 */
package com.dorledor.data.cardVerification.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CardVerificationModule_ProvidePasswordRepoFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
