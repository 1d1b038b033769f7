/*
 * Dagger factory marked with scope, qualifier and generated-code metadata; its get() throws a
 * NullPointerException (`throw null`) and returns no object.
 */
package com.pellaza.appInfoUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FbsAppsChecker_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }

}
