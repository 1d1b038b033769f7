/*
 * Dagger factory for MainActivityViewModel; get() always throws a NullPointerException through
 * throw null instead of returning.
 */
package com.dorledor.app.common.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainActivityViewModel_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
