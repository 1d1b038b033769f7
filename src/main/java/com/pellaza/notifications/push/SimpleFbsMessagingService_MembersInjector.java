/*
 * Dagger members-injector type for SimpleFbsMessagingService, marked as generated and carrying
 * qualifier metadata.
 */
package com.pellaza.notifications.push;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SimpleFbsMessagingService_MembersInjector implements MembersInjector<SimpleFbsMessagingService> {
}
