/*
 * Dagger Factory in the registration DI package, annotated as generated, with scope and qualifier
 * metadata on the class declaration.
 */
package com.pellaza.registrationData.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RegistrationModule_ProvideRegistrationApiFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
