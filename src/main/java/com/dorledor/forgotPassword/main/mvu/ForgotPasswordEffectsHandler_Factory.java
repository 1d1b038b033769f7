/*
 * Dagger Factory for ForgotPasswordEffectsHandler, offering get() as the single call a component
 * makes for this type, with empty scope and qualifier metadata.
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
public final class ForgotPasswordEffectsHandler_Factory implements Factory<ForgotPasswordEffectsHandler> {
  @Override
  public ForgotPasswordEffectsHandler get() {
    throw null;
  }
}
