/*
 * Builds a new PhoneVerificationUpdate on each get() call and exposes one shared factory through
 * the nested InstanceHolder class.
 */
package com.dorledor.verification.phone.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PhoneVerificationUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    // Nothing in this class stores the result, so callers get a distinct object every time.
    return new PhoneVerificationUpdate();
  }

  public static final class InstanceHolder {
    private static final PhoneVerificationUpdate_Factory INSTANCE = new PhoneVerificationUpdate_Factory();
  }
}
