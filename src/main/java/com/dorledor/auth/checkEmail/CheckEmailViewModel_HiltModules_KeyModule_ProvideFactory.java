/*
 * Dagger Factory whose get() returns Boolean.TRUE on every call and needs no inputs;
 * InstanceHolder keeps a single shared factory instance.
 */
package com.dorledor.auth.checkEmail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CheckEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  /**
   * Holder-class idiom: the JVM builds INSTANCE only when this nested class is first used.
   */
  public static final class InstanceHolder {
    private static final CheckEmailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CheckEmailViewModel_HiltModules_KeyModule_ProvideFactory();
  }

  @Override
  public final Object get() {
    return Boolean.TRUE;
  }
}
