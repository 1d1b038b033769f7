/*
 * Serves as the Dagger Factory for MetaTradePasswordCopyCommandHandler, receiving no dependencies
 * and keeping no state, so get() is the class's whole behavior.
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu.commandHandler;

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
public final class MetaTradePasswordCopyCommandHandler_Factory implements Factory<MetaTradePasswordCopyCommandHandler> {
  // The single method of Dagger's Factory contract.
  @Override
  public MetaTradePasswordCopyCommandHandler get() {
    throw null;
  }
}
