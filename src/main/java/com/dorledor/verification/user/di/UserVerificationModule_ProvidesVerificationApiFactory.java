/*
 * Dagger-generated Factory marked with empty scope and qualifier metadata, exposing get() as its
 * only method with an Object return type.
 */
package com.dorledor.verification.user.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserVerificationModule_ProvidesVerificationApiFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
