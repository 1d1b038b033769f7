/*
 * Implements Dagger's Factory interface for the Appsflyer uid provider binding of AppsflyerModule,
 * marked with Dagger's generated, qualifier and scope annotations.
 */
package com.dorledor.utils.appsflyer.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppsflyerModule_ProvideAppsflyerUidProviderFactory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
