/*
 * Dagger Factory for ConfirmEmailUpdate: get() calls its no-argument constructor, so every call
 * returns a new object and the factory caches no instance.
 */
package com.dorledor.verification.email.confirm.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ConfirmEmailUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    return new ConfirmEmailUpdate();
  }

  public static final class InstanceHolder {
    static {
      new ConfirmEmailUpdate_Factory();
    }
  }
}
