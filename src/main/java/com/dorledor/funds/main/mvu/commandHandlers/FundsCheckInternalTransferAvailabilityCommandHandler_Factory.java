/*
 * Supplies FundsCheckInternalTransferAvailabilityCommandHandler to Dagger as a Factory, exposing
 * the handler through the single get method that Provider callers use.
 */
package com.dorledor.funds.main.mvu.commandHandlers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope and qualifier metadata record an unscoped, unqualified binding for this handler
 * type.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FundsCheckInternalTransferAvailabilityCommandHandler_Factory implements Factory<FundsCheckInternalTransferAvailabilityCommandHandler> {
  @Override
  public FundsCheckInternalTransferAvailabilityCommandHandler get() {
    throw null;
  }
}
