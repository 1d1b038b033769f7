/*
 * A Dagger Factory whose get method yields Boolean.TRUE, with one shared factory instance kept in
 * a nested holder class.
 */
package com.dorledor.more.ui.deleteAccount;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public final Object get() {
    // Every call returns the shared Boolean.TRUE constant, so no object is allocated and all
    // callers receive the same value.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    /**
     * The instance is created when InstanceHolder is first accessed, and JVM class initialisation
     * runs that creation once even across threads.
     */
    private static final DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
