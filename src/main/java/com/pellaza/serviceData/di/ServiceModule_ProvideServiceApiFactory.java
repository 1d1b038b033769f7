/*
 * Dagger Factory in the service-data DI package, exposing one get() and marked as generated with
 * scope and qualifier metadata.
 */
package com.pellaza.serviceData.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ServiceModule_ProvideServiceApiFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
