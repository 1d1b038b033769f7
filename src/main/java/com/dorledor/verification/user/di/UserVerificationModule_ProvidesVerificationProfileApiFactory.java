/*
 * Dagger-generated Factory annotated with empty scope and qualifier metadata, with get() as its
 * single member and a plain Object return type.
 */
package com.dorledor.verification.user.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserVerificationModule_ProvidesVerificationProfileApiFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
