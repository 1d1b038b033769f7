/*
 * Dagger Factory that creates a new CheckEmailUpdate on each get() call with no dependencies;
 * InstanceHolder keeps one shared factory.
 */
package com.dorledor.auth.checkEmail.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CheckEmailUpdate_Factory implements Factory {
  /**
   * The factory holds no state, so one lazily built copy serves every caller.
   */
  public static final class InstanceHolder {
    private static final CheckEmailUpdate_Factory INSTANCE = new CheckEmailUpdate_Factory();
  }

  @Override
  public final Object get() {
    return new CheckEmailUpdate();
  }
}
