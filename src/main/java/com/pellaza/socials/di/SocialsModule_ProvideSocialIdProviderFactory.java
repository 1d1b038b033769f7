/*
 * Dagger Factory in the socials DI package, marked as generated with scope and qualifier metadata;
 * its get() first passes null to Providers.a.
 */
package com.pellaza.socials.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SocialsModule_ProvideSocialIdProviderFactory implements Factory {
  @Override
  public final Object get() {
    Providers.a(null);
    throw null;
  }
}
