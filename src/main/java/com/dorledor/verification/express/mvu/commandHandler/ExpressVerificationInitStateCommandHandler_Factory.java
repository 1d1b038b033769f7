/*
 * Dagger Factory type for ExpressVerificationInitStateCommandHandler, marked with Dagger's scope
 * and qualifier metadata annotations and exposing get() as its single provision method.
 */
package com.dorledor.verification.express.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExpressVerificationInitStateCommandHandler_Factory implements Factory<ExpressVerificationInitStateCommandHandler> {
  @Override
  public ExpressVerificationInitStateCommandHandler get() {
    throw null;
  }
}
