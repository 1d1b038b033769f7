/*
 * Dagger Factory whose get() returns Boolean.TRUE on every call with no inputs; InstanceHolder
 * keeps one shared factory instance.
 */
package com.dorledor.auth.auth2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class Auth2ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  /**
   * Holder-class idiom: the JVM builds INSTANCE only when this nested class is first used.
   */
  public static final class InstanceHolder {
    private static final Auth2ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new Auth2ViewModel_HiltModules_KeyModule_ProvideFactory();
  }

  @Override
  public final Object get() {
    return Boolean.TRUE;
  }
}
