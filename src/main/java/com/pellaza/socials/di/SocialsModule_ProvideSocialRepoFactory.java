/*
 * Dagger Factory in the socials DI package, annotated as generated and carrying scope and
 * qualifier metadata on its declaration.
 */
package com.pellaza.socials.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SocialsModule_ProvideSocialRepoFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
