/*
 * Dagger Factory that builds a fresh EmailVerificationRequiredUpdate through its no-argument
 * constructor on each get(), so no instance is shared through it.
 */
package com.dorledor.verification.email.verify.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EmailVerificationRequiredUpdate_Factory implements Factory<EmailVerificationRequiredUpdate> {
  @Override
  public EmailVerificationRequiredUpdate get() {
    return new EmailVerificationRequiredUpdate();
  }

  /**
   * Holds one reusable factory, created by the JVM on first access.
   */
  public static final class InstanceHolder {
    static final EmailVerificationRequiredUpdate_Factory INSTANCE = new EmailVerificationRequiredUpdate_Factory();
  }
}
