/*
 * Dagger-generated Factory implementation whose metadata marks its binding as Singleton-scoped and
 * carrying no qualifier, so a component would share one instance.
 */
package com.pellaza.coreNetwork.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreNetworkModule_ProvideGsonResponseConverterFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
