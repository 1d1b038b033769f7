package com.dorledor.push

import android.Manifest
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.app.common.service.SentryBreadcrumbsFbsMessagingService
import com.dorsalin.sdk.Dorsalin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start: the Trade tab asks the system for the notification permission once the user
 * is in, and a push token that the messaging service is given is registered with the engagement SDK.
 */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushFromStartTest {

    @get:Rule(order = 0)
    val host = Start.Host()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun theNotificationPermissionIsAskedAndANewTokenIsRegistered() {
        val app = host.launch()
        app.signUp(compose, "push@mail.example")
        val activity = shadowOf(app.activity.get())
        app.until(compose) { activity.lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.POST_NOTIFICATIONS) == true }
        // the system may interrupt the request and answer with empty results: the request ends
        app.activity.get().onRequestPermissionsResult(activity.lastRequestedPermission.requestCode, emptyArray(), IntArray(0))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(app.activity.get().supportFragmentManager.findFragmentByTag("PermissionsFragment"))

        // Firebase hands a new token to the manifest's messaging service
        Robolectric.buildService(SentryBreadcrumbsFbsMessagingService::class.java).create().get().onNewToken("push-token-1")
        assertEquals("push-token-1", Dorsalin.pushToken)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
