/*
 * Dagger factory class carrying argument-free scope, qualifier and generated annotations; the raw
 * Factory type it implements gives get() an Object return.
 */
package com.dorledor.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Fbs2FeatureUiContractsModule_ProvideAccountSettingsUiContractFactory implements Factory {
  // Always throws a NullPointerException.
  @Override
  public final Object get() {
    throw null;
  }
}
