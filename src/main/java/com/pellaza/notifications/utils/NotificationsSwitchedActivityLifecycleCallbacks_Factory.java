/*
 * Dagger Factory implementation in the notifications utils package, annotated as generated and
 * carrying scope and qualifier metadata for the graph.
 */
package com.pellaza.notifications.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NotificationsSwitchedActivityLifecycleCallbacks_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
