/*
 * Service base class that lazily builds a Hilt ServiceComponentManager and injects the
 * SimpleFbsMessagingService subclass once in onCreate, before the parent onCreate runs.
 */
package com.pellaza.notifications.push;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_SimpleFbsMessagingService extends BaseFbsMessagingService implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The check is repeated under the lock so that two threads passing the first check still
        // create only one manager.
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @CallSuper
  @Override
  public final void onCreate() {
    if (!injected) {
      // The flag is set before injection, so a repeated onCreate call skips injecting again.
      injected = true;
      ((SimpleFbsMessagingService_GeneratedInjector) generatedComponent()).injectService((SimpleFbsMessagingService) this);
    }
    // The parent onCreate runs only after injection, so its fields are already filled.
    super.onCreate();
  }
}
