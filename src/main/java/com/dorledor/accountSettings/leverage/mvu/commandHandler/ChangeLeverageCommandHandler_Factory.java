/*
 * Serves as Dagger's Factory for ChangeLeverageCommandHandler, holding no fields or inputs, so
 * get() is its whole behavior.
 */
package com.dorledor.accountSettings.leverage.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope and qualifier metadata leave this binding unscoped and unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangeLeverageCommandHandler_Factory implements Factory<ChangeLeverageCommandHandler> {
  @Override
  public ChangeLeverageCommandHandler get() {
    throw null;
  }
}
