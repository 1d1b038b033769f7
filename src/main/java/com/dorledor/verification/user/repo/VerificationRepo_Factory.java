/*
 * Dagger-generated Factory with empty scope and qualifier metadata, whose only member get()
 * declares an Object result.
 */
package com.dorledor.verification.user.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VerificationRepo_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
