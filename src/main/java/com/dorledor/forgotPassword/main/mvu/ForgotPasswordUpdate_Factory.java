/*
 * Dagger Factory that creates ForgotPasswordUpdate through its no-argument constructor.
 */
package com.dorledor.forgotPassword.main.mvu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ForgotPasswordUpdate_Factory implements Factory<ForgotPasswordUpdate> {
  // No caching: every call runs the constructor, so two calls return two separate objects.
  @Override
  public ForgotPasswordUpdate get() {
    return new ForgotPasswordUpdate();
  }

  // One shared factory, built when this holder class is first initialized.
  public static final class InstanceHolder {
    static final ForgotPasswordUpdate_Factory INSTANCE = new ForgotPasswordUpdate_Factory();
  }
}
