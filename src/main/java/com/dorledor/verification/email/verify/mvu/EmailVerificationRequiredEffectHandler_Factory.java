/*
 * Dagger Factory type for EmailVerificationRequiredEffectHandler, marked with Dagger's scope and
 * qualifier metadata annotations and exposing get() as its single provision method.
 */
package com.dorledor.verification.email.verify.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EmailVerificationRequiredEffectHandler_Factory implements Factory<EmailVerificationRequiredEffectHandler> {
  @Override
  public EmailVerificationRequiredEffectHandler get() {
    throw null;
  }
}
