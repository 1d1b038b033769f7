/*
 * Dagger Factory creating CreateAccountUpdate through its no-argument constructor, with one shared
 * factory held in InstanceHolder.
 */
package com.dorledor.createAccount.main.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreateAccountUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    // No caching: each request through get yields a separate CreateAccountUpdate object.
    return new CreateAccountUpdate();
  }

  /**
   * Lazy holder: INSTANCE is built once, when the JVM initializes this class.
   */
  public static final class InstanceHolder {
    private static final CreateAccountUpdate_Factory INSTANCE = new CreateAccountUpdate_Factory();
  }
}
