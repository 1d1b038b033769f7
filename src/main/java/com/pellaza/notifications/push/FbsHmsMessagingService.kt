package com.pellaza.notifications.push

import android.app.NotificationManager
import android.content.Context

import com.HmsMessagingServiceBase
import com.Lazies
import com.LazyMode
import com.PushEventTracker
import com.PushTokenListener
import com.RemotePushTokenListener
import com.dorsalin.sdk.Dorsalin
import com.huawei.hms.push.RemoteMessage

class FbsHmsMessagingService : HmsMessagingServiceBase() {
    lateinit var tokenListener: PushTokenListener
    lateinit var pushTracker: PushEventTracker

    /**
     * Resolved on first use, because applicationContext is not available while the service is
     * being constructed.
     */
    val notificationManagerLazy = Lazies.withMode(LazyMode.NONE) {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Dorsalin.handleRemoteMessage(applicationContext, message.dataOfMap, notificationManagerLazy.value)
        pushTracker.trackMessageReceived("huawei", message.dataOfMap)
    }

    override fun onNewToken(token: String) {
        // Only a RemotePushTokenListener receives the new token; the refresh is tracked in every
        // case.
        if (tokenListener is RemotePushTokenListener) {
            tokenListener.onTokenChanged(token)
        }
        pushTracker.trackTokenRefreshed("huawei")
    }

    companion object {
        const val defaultId = 0
    }
}
