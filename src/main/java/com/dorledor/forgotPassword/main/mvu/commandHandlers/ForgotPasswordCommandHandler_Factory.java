/*
 * Dagger Factory for ForgotPasswordCommandHandler; get() is the call a component uses to obtain
 * this type, and the metadata annotations name neither a scope nor a qualifier.
 */
package com.dorledor.forgotPassword.main.mvu.commandHandlers;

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
public final class ForgotPasswordCommandHandler_Factory implements Factory<ForgotPasswordCommandHandler> {
  @Override
  public ForgotPasswordCommandHandler get() {
    throw null;
  }
}
