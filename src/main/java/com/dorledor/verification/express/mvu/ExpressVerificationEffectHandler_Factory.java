/*
 * Dagger Factory type for ExpressVerificationEffectHandler, marked with Dagger's scope and
 * qualifier metadata annotations, exposing get() as its single provision method.
 */
package com.dorledor.verification.express.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExpressVerificationEffectHandler_Factory implements Factory<ExpressVerificationEffectHandler> {
  @Override
  public ExpressVerificationEffectHandler get() {
    throw null;
  }
}
