/*
 * Dagger factory marked with scope, qualifier and generated-code metadata; its get() throws a
 * NullPointerException (`throw null`) and so never returns an object.
 */
package com.pellaza.appInfoUtils.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppInfoUtilsModule_ProvideAppInitializationStatusHolderFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }

}
