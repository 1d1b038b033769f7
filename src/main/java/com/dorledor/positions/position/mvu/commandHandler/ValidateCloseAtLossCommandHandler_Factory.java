/*
 * Factory Dagger consults for the position ValidateCloseAtLossCommandHandler; get is invoked on
 * each injection, and the binding carries no scope or qualifier.
 */
package com.dorledor.positions.position.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ValidateCloseAtLossCommandHandler_Factory implements Factory<ValidateCloseAtLossCommandHandler> {
  @Override
  public ValidateCloseAtLossCommandHandler get() {
    throw null;
  }
}
