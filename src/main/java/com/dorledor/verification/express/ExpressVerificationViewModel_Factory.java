/*
 * Dagger Factory type for ExpressVerificationViewModel, marked with Dagger's scope and qualifier
 * metadata annotations, exposing get() as its single provision method.
 */
package com.dorledor.verification.express;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExpressVerificationViewModel_Factory implements Factory<ExpressVerificationViewModel> {
  @Override
  public ExpressVerificationViewModel get() {
    throw null;
  }
}
