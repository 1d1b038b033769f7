/*
 * Dagger Factory type for AdvancedVerificationEffectHandler, marked with Dagger's scope and
 * qualifier metadata annotations and exposing get() as its single provision method.
 */
package com.dorledor.verification.full.advanced.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AdvancedVerificationEffectHandler_Factory implements Factory<AdvancedVerificationEffectHandler> {
  @Override
  public AdvancedVerificationEffectHandler get() {
    throw null;
  }
}
