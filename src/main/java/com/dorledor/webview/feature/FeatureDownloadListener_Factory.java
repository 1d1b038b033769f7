/*
 * Dagger-generated Factory with empty scope and qualifier metadata, whose only member get()
 * declares an Object result.
 */
package com.dorledor.webview.feature;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeatureDownloadListener_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
