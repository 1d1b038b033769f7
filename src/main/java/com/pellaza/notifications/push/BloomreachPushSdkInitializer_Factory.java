/*
 * Implements Dagger's Factory interface with a single get() method, marked as Dagger-generated and
 * carrying scope and qualifier metadata.
 */
package com.pellaza.notifications.push;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BloomreachPushSdkInitializer_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
