/*
 * Dagger Factory for UpdatePositionsPageCommandHandler. Its metadata annotations record neither a
 * scope nor a qualifier, and generic-type warnings are suppressed for the class.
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
public final class UpdatePositionsPageCommandHandler_Factory implements Factory<UpdatePositionsPageCommandHandler> {
  @Override
  public UpdatePositionsPageCommandHandler get() {
    throw null;
  }

}
