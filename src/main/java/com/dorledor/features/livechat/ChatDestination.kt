package com.dorledor.features.livechat

import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.pellaza.archBase.log.FbsLog
import com.pellaza.core.navigation2.findActivity
import com.livechatinc.inappchat.ChatWindowConfiguration
import com.livechatinc.inappchat.ChatWindowEventsListener
import com.livechatinc.inappchat.ChatWindowViewImpl

@Composable
fun Content(
    configuration: ChatWindowConfiguration,
    onClose: () -> Unit,
    onViewCreated: (ChatWindowViewImpl?) -> Unit,
) {
    // The factory runs when the view is created, and onViewCreated receives the view before the
    // listener, configuration and initialize() are applied.
    AndroidView(
        factory = { context ->
            val chatWindowView = ChatWindowViewImpl(context)
            chatWindowView.j = false
            chatWindowView.g(context)
            onViewCreated(chatWindowView)

            val chatWindowEventsListener = object : ChatWindowEventsListener {
                override fun a(visible: Boolean) {
                    // Any report of not visible closes the screen; a visible report is ignored.
                    if (visible.not()) {
                        onClose.invoke()
                    }
                }

                // If no activity is found, the intent is never launched and nothing reports that.
                override fun b(intent: Intent?) {
                    // Request code under which the chat window's activity result comes back
                    context.findActivity()?.startActivityForResult(
                        intent,
                        21354,
                        null
                    )
                }
            }

            chatWindowView.apply {
                // The configuration and listener are set before initialize(), so the listener is
                // already attached from initialization on.
                c(configuration)
                setEventsListener(chatWindowEventsListener)
                initialize()
                b()
            }

            FbsLog.i("Chat") { "Chat initialized with config: $configuration" }

            chatWindowView
        },
        modifier = Modifier.fillMaxSize()
    )
}
