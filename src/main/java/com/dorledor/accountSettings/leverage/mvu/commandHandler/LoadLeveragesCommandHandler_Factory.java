/*
 * Provides the Dagger Factory type for LoadLeveragesCommandHandler; nothing is injected into it
 * and no state is kept between calls.
 */
package com.dorledor.accountSettings.leverage.mvu.commandHandler;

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
public final class LoadLeveragesCommandHandler_Factory implements Factory<LoadLeveragesCommandHandler> {
  // get() is the Provider method that Dagger invokes for this binding.
  @Override
  public LoadLeveragesCommandHandler get() {
    throw null;
  }
}
