/*
 * Dagger Factory for ClosePositionCommandHandler. No scope and no qualifier are recorded in its
 * metadata, and unchecked and rawtypes warnings are suppressed.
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
public final class ClosePositionCommandHandler_Factory implements Factory<ClosePositionCommandHandler> {
  @Override
  public ClosePositionCommandHandler get() {
    throw null;
  }

}
