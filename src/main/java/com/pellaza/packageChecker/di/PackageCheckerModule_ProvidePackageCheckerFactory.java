/*
 * Dagger Factory in the package-checker DI package, tagged as generated and carrying both scope
 * and qualifier metadata annotations.
 */
package com.pellaza.packageChecker.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PackageCheckerModule_ProvidePackageCheckerFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
