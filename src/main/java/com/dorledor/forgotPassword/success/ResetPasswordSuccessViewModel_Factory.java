/*
 * Dagger Factory for ResetPasswordSuccessViewModel, with get() as the single entry a component
 * calls for this type, and no scope or qualifier in its metadata.
 */
package com.dorledor.forgotPassword.success;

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
public final class ResetPasswordSuccessViewModel_Factory implements Factory<ResetPasswordSuccessViewModel> {
  @Override
  public ResetPasswordSuccessViewModel get() {
    throw null;
  }
}
