/*
 * Dagger Factory for LoadPnlCommandHandler. Its metadata annotations record no scope or qualifier,
 * and unchecked and rawtypes warnings are suppressed.
 */
package com.dorledor.positions.main.mvu.commandHandler;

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
public final class LoadPnlCommandHandler_Factory implements Factory<LoadPnlCommandHandler> {
  @Override
  public LoadPnlCommandHandler get() {
    throw null;
  }

}
