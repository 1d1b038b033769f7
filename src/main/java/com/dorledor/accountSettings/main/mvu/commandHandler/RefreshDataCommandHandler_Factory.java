/*
 * Stands as Dagger's Factory for RefreshDataCommandHandler, with no inputs and no stored state,
 * leaving get() as its single behavior.
 */
package com.dorledor.accountSettings.main.mvu.commandHandler;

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
public final class RefreshDataCommandHandler_Factory implements Factory<RefreshDataCommandHandler> {
  // Only method the Factory interface requires.
  @Override
  public RefreshDataCommandHandler get() {
    throw null;
  }
}
