/*
 * Factory whose get returns the fully qualified name of CreateAccountConfirmViewModel as a String,
 * with InstanceHolder keeping one shared copy of the factory.
 */
package com.dorledor.createAccount.confirm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreateAccountConfirmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    // The literal matches the package and class name of CreateAccountConfirmViewModel and does not
    // follow a rename, so it must be edited with the class.
    return "com.dorledor.createAccount.confirm.CreateAccountConfirmViewModel";
  }

  /**
   * Holder idiom: the JVM creates INSTANCE once, when InstanceHolder is first initialized.
   */
  public static final class InstanceHolder {
    private static final CreateAccountConfirmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateAccountConfirmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
