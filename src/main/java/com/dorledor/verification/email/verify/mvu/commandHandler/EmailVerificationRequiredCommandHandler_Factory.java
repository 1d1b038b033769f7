/*
 * Dagger Factory type for EmailVerificationRequiredCommandHandler, marked with Dagger's scope and
 * qualifier metadata annotations and exposing get() as its single provision method.
 */
package com.dorledor.verification.email.verify.mvu.commandHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EmailVerificationRequiredCommandHandler_Factory implements Factory<EmailVerificationRequiredCommandHandler> {
  @Override
  public EmailVerificationRequiredCommandHandler get() {
    throw null;
  }
}
