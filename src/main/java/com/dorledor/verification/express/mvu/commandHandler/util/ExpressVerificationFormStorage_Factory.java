/*
 * Dagger Factory type for ExpressVerificationFormStorage, marked with Dagger's scope and qualifier
 * metadata annotations and exposing get() as its single provision method.
 */
package com.dorledor.verification.express.mvu.commandHandler.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExpressVerificationFormStorage_Factory implements Factory<ExpressVerificationFormStorage> {
  @Override
  public ExpressVerificationFormStorage get() {
    throw null;
  }
}
