/*
 * Dagger-generated Factory implementation; the annotations record Singleton scope and an empty
 * qualifier set, meaning one shared instance per component and no distinguishing qualifier.
 */
package com.pellaza.coreNetwork.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreNetworkModule_ProvideApiGatewayRetrofit$core_network_releaseFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
