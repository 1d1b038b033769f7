/*
 * Dagger-generated Factory implementation; scope metadata names javax.inject.Singleton and
 * qualifier metadata is empty, so the binding is shared and matched by type alone.
 */
package com.pellaza.coreNetwork.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreNetworkModule_ProvideHttpClientFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
