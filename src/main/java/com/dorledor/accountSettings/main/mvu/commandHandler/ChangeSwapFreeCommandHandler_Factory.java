/*
 * Dagger Factory type for ChangeSwapFreeCommandHandler; with no constructor parameters or fields,
 * nothing is injected and get() is the whole class.
 */
package com.dorledor.accountSettings.main.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope and no qualifier are recorded in these metadata annotations.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangeSwapFreeCommandHandler_Factory implements Factory<ChangeSwapFreeCommandHandler> {
  @Override
  public ChangeSwapFreeCommandHandler get() {
    throw null;
  }
}
