/*
 * Factory whose get always returns Boolean.TRUE; its nested InstanceHolder creates one factory
 * object the first time that holder class is initialized.
 */
package com.dorledor.more.ui.personal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PersonalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    // A shared Boolean constant, so every call returns the same object without allocating.
    return Boolean.TRUE;
  }

  /**
   * Class initialization happens at most once, so the static block below runs once.
   */
  public static final class InstanceHolder {
    // Creates a factory instance when the holder class is loaded
    static {
      new PersonalViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
