/*
 * Reports whether the app may post notifications, offered as an injectable singleton.
 */
package com.dorledor.push.permission

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationPermissionController @Inject constructor(
    @ApplicationContext val context: Context
) {
    /**
     * Read once when the singleton is constructed, so the value stays fixed for its lifetime.
     */
    val notificationsEnabled: Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
