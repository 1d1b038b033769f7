/*
 * Dagger-generated Factory carrying empty scope and qualifier metadata, with get() as its only
 * member and a plain Object return type.
 */
package com.dorledor.verification.reject.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RejectVerificationEffectHandler_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
