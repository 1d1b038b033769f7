/*
 * Makes FundsInitCommandHandler available to Dagger by implementing Factory, whose get is the only
 * method callers use to request the handler.
 */
package com.dorledor.funds.main.mvu.commandHandlers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped and unqualified, as the empty metadata annotations record.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FundsInitCommandHandler_Factory implements Factory<FundsInitCommandHandler> {
  @Override
  public FundsInitCommandHandler get() {
    throw null;
  }
}
