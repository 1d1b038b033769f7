/*
 * Dagger-generated Factory whose get() hands back Boolean.TRUE on every call; the nested
 * InstanceHolder's static initializer constructs one factory when that holder class is first
 * initialized.
 */
package com.pellaza.documents.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PickDocumentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static {
      new PickDocumentViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
