/*
 * Receives Huawei push callbacks through Hilt-injected collaborators. Each incoming message's data
 * map goes to Dorsalin.handleRemoteMessage together with the system NotificationManager, and is
 * then tracked. Each new token is passed on only when the listener is a RemotePushTokenListener,
 * and the refresh is tracked in either case.
 */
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
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(HmsMessagingServiceBase::class)
class FbsHmsMessagingService : Hilt_FbsHmsMessagingService() {
    /**
     * Hilt injects these fields in onCreate, before any token or message callback runs.
     */
    @Inject
    lateinit var tokenListener: PushTokenListener
    @Inject
    lateinit var pushTracker: PushEventTracker

    /**
     * The NotificationManager is fetched from applicationContext inside the block given to
     * Lazies.withMode, and it is read through value in onMessageReceived.
     */
    val notificationManagerLazy = Lazies.withMode(LazyMode.NONE) {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Dorsalin.handleRemoteMessage(applicationContext, message.dataOfMap, notificationManagerLazy.value)
        pushTracker.trackMessageReceived("huawei", message.dataOfMap)
    }

    override fun onNewToken(token: String) {
        if (tokenListener is RemotePushTokenListener) {
            tokenListener.onTokenChanged(token)
        }
        pushTracker.trackTokenRefreshed("huawei")
    }

    companion object {
        const val defaultId = 0
    }
}
