/*
 * Dagger Factory type for FullVerificationCheckerViewModel, marked with Dagger's scope and
 * qualifier metadata annotations, exposing get() as its single provision method.
 */
package com.dorledor.verification.full.checker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FullVerificationCheckerViewModel_Factory implements Factory<FullVerificationCheckerViewModel> {
  @Override
  public FullVerificationCheckerViewModel get() {
    throw null;
  }
}
