/*
 * Hosts the chat window, an Android view, inside Compose and wires its events back to the caller.
 * The factory runs when AndroidView first creates the view. It passes the new view to
 * onChatViewCreated before any setup, then calls the view's setup methods with the configuration,
 * attaches the listener and initializes the view. The listener does work in only two callbacks:
 * one starts an intent for a result from the hosting activity, and the other closes the screen
 * once the chat is no longer displayed.
 */
@file:JvmName("ChatDestinationKt")

package com.dorledor.more.ui.chat

import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import com.pellaza.core.navigation2.findActivity
import com.livechatinc.inappchat.ChatWindowConfiguration
import com.livechatinc.inappchat.ChatWindowEventsListener
import com.livechatinc.inappchat.ChatWindowViewImpl

@Composable
fun ChatContent(
    configuration: ChatWindowConfiguration,
    onClose: () -> Unit,
    onChatViewCreated: (ChatWindowViewImpl) -> Unit,
) {
    AndroidView(
        factory = { context ->
            val chatView = ChatWindowViewImpl(context)

            onChatViewCreated(chatView)

            val chatEventsListener = object : ChatWindowEventsListener {
                override fun f() {
                }

                override fun g(intent: Intent?) {
                    // start the chat's intent from the hosting activity
                    val activity = context.findActivity()
                    // If no activity is found for this context, the intent is silently dropped.
                    if (activity != null) {
                        // The result goes to the activity's own result callback under this request
                        // code, not back to this composable.
                        ActivityCompat.startActivityForResult(activity, intent, 21354, null)
                    }
                }

                override fun b() {
                }

                override fun c() {
                }

                override fun e(isChatDisplayed: Boolean) {
                    // close the screen when the chat window is hidden
                    if (isChatDisplayed == false) {
                        onClose()
                    }
                }

                override fun a() {
                }

                override fun d() {
                }
            }

            chatView.c(configuration)
            chatView.setEventsListener(chatEventsListener)
            chatView.initialize()
            chatView.b()

            chatView
        },
        modifier = Modifier.fillMaxSize()
    )
}
