/*
 * Dagger Factory type for AdvancedVerificationViewModel, marked with Dagger's scope and qualifier
 * metadata annotations, exposing get() as its single provision method.
 */
package com.dorledor.verification.full.advanced;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AdvancedVerificationViewModel_Factory implements Factory<AdvancedVerificationViewModel> {
  @Override
  public AdvancedVerificationViewModel get() {
    throw null;
  }
}
