/*
 * Dagger Factory that builds PersonalUpdate through its no-argument constructor; InstanceHolder
 * creates one factory object when that nested class is initialized.
 */
package com.dorledor.more.ui.personal.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PersonalUpdate_Factory implements Factory {
  @Override
  public final Object get() {
    // Each call allocates a fresh PersonalUpdate, so no two callers share an instance and no
    // providers are needed.
    return new PersonalUpdate();
  }

  public static final class InstanceHolder {
    // Creates a factory instance when the holder class is loaded
    static {
      new PersonalUpdate_Factory();
    }
  }
}
