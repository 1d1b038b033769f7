/*
 * Dagger Factory type for EmailVerificationRequiredViewModel, marked with Dagger's scope and
 * qualifier metadata annotations and exposing get() as its single provision method.
 */
package com.dorledor.verification.email.verify;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EmailVerificationRequiredViewModel_Factory implements Factory<EmailVerificationRequiredViewModel> {
  @Override
  public EmailVerificationRequiredViewModel get() {
    throw null;
  }
}
