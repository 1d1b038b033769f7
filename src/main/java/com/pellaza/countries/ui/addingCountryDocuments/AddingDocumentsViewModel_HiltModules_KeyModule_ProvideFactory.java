/*
 * Dagger-generated Factory with empty scope and qualifier metadata whose get() hands back
 * Boolean.TRUE on every call, so each request sees the same constant value.
 */
package com.pellaza.countries.ui.addingCountryDocuments;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AddingDocumentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  /**
   * The static initializer runs once, when the JVM first initializes this nested class, not when
   * the outer factory is loaded.
   */
  public static final class InstanceHolder {
    static {
      new AddingDocumentsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
