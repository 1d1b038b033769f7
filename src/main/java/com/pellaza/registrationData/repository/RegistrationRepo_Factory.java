/*
 * Dagger Factory implementation in the registration repository package, marked as generated and
 * carrying scope and qualifier metadata.
 */
package com.pellaza.registrationData.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RegistrationRepo_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
