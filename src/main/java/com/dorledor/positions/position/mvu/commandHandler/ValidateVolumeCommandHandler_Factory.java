/*
 * Dagger factory binding ValidateVolumeCommandHandler; get is what the graph invokes on injection,
 * with neither a scope nor a qualifier recorded.
 */
package com.dorledor.positions.position.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ValidateVolumeCommandHandler_Factory implements Factory<ValidateVolumeCommandHandler> {
  @Override
  public ValidateVolumeCommandHandler get() {
    throw null;
  }
}
