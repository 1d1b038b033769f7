/*
 * Dagger Factory for ForgotPasswordViewModel; get() is the one call a component makes for this
 * type, and the scope and qualifier metadata are empty.
 */
package com.dorledor.forgotPassword.main;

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
public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  @Override
  public ForgotPasswordViewModel get() {
    throw null;
  }
}
