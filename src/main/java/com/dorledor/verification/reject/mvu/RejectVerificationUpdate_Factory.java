/*
 * Dagger-generated Factory for RejectVerificationUpdate, marked with empty scope and qualifier
 * metadata.
 */
package com.dorledor.verification.reject.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RejectVerificationUpdate_Factory implements Factory {
  /**
   * Constructs a new RejectVerificationUpdate on every call, so this factory caches nothing and
   * hands out no shared instance.
   */
  @Override
  public final Object get() {
    return new RejectVerificationUpdate();
  }

  public static final class InstanceHolder {
    static {
      new RejectVerificationUpdate_Factory();
    }
  }
}
