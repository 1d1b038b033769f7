/*
 * Implements Dagger's Factory interface for the partner API binding, marked with Dagger's
 * generated, qualifier and scope metadata annotations.
 */
package com.dorledor.userData.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UserDataModule_ProvidePartnerApiFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
