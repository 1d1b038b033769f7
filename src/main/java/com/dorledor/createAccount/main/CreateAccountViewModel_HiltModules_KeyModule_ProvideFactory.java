/*
 * Factory whose get hands back the fully qualified name of CreateAccountViewModel as a String; one
 * shared instance sits in InstanceHolder.
 */
package com.dorledor.createAccount.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreateAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    // Same text as the package plus class name of CreateAccountViewModel; moving or renaming the
    // class requires editing this literal.
    return "com.dorledor.createAccount.main.CreateAccountViewModel";
  }

  /**
   * The JVM creates INSTANCE once, the first time this nested class is initialized.
   */
  public static final class InstanceHolder {
    private static final CreateAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
