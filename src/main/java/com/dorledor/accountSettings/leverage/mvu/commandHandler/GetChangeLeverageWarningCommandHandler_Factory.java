/*
 * Stands as Dagger's Factory binding for GetChangeLeverageWarningCommandHandler with no fields,
 * dependencies or constructor, so get() carries all of its behavior.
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
public final class GetChangeLeverageWarningCommandHandler_Factory implements Factory<GetChangeLeverageWarningCommandHandler> {
  // Implements the single method of Dagger's Factory contract.
  @Override
  public GetChangeLeverageWarningCommandHandler get() {
    throw null;
  }
}
