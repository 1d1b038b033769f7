/*
 * Wires the push chain. NotificationsHelper is built from the application context. The token
 * tracker writes through Bloomreach and storage. The push manager combines that tracker with the
 * permission manager and the Bloomreach SDK initializer. None of the providers are scoped, so each
 * injection builds new objects.
 */
package com.pellaza.notifications.di

import android.content.Context
import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.permissions.IPermissionManager
import com.pellaza.bloomreach.BloomreachManager
import com.pellaza.notifications.push.BloomreachPushSdkInitializer
import com.pellaza.notifications.push.IPushManager
import com.pellaza.notifications.push.PushTokenTrackingPushManager
import com.pellaza.notifications.token.FirebasePushTokenTracker
import com.pellaza.notifications.token.IPushTokenTracker
import com.pellaza.notifications.utils.NotificationsHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object NotificationsModule {

  @Provides
  fun provideNotificationsHelper(@ApplicationContext context: Context): NotificationsHelper =
    NotificationsHelper(context)

  @Provides
  fun providePushTokenTracker(bloomreach: BloomreachManager, storage: IStorage): IPushTokenTracker =
    FirebasePushTokenTracker(bloomreach, storage)

  /**
   * The IPushTokenTracker received here comes from providePushTokenTracker above, so the manager
   * reports tokens through FirebasePushTokenTracker.
   */
  @Provides
  fun providePushManager(
    tokenTracker: IPushTokenTracker,
    permissionManager: IPermissionManager,
    bloomreachSdkInitializer: BloomreachPushSdkInitializer,
  ): IPushManager = PushTokenTrackingPushManager(tokenTracker, permissionManager, bloomreachSdkInitializer)
}
