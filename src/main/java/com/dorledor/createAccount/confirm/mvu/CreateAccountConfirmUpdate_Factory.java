/*
 * Dagger Factory that builds CreateAccountConfirmUpdate with its no-argument constructor;
 * InstanceHolder keeps a single shared factory.
 */
package com.dorledor.createAccount.confirm.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreateAccountConfirmUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    // Unscoped: every get call returns a new CreateAccountConfirmUpdate, never a cached one.
    return new CreateAccountConfirmUpdate();
  }

  /**
   * The JVM initializes this holder lazily, on first access, creating INSTANCE exactly once.
   */
  public static final class InstanceHolder {
    private static final CreateAccountConfirmUpdate_Factory INSTANCE = new CreateAccountConfirmUpdate_Factory();
  }
}
