/*
 * Hilt entry point that the service component implements, since generatedComponent() is cast to
 * it; injectService fills the given service's members.
 */
package com.pellaza.notifications.push;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn
@OriginatingElement
public interface SimpleFbsMessagingService_GeneratedInjector {
  void injectService(SimpleFbsMessagingService simpleFbsMessagingService);
}
