/*
 * Shows the live chat as an Android view inside Compose. The destination takes the ids, title and
 * visitor details from the injected contract and the current user, and builds a chat window
 * configuration. It passes that configuration to Content, which creates the view once and reports
 * it to the shared result handler. Content then wires the events, configures, initializes and
 * shows the window. When the window becomes hidden, the regular navigation stack is popped.
 */
package com.dorledor.features.livechat

import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import dev.olshevski.navigation.reimagined.pop
import kotlinx.parcelize.Parcelize
import java.lang.ref.WeakReference
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.pellaza.archBase.log.FbsLog
import com.pellaza.core.navigation2.findActivity
import com.livechatinc.inappchat.ChatWindowConfiguration
import com.livechatinc.inappchat.ChatWindowEventsListener
import com.livechatinc.inappchat.ChatWindowViewImpl

/** The live chat window for the signed-in user; closing it goes back. */
@Parcelize
class ChatDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<ChatViewModel>()
        // A new user value recomposes and builds a fresh configuration, but the view's factory
        // runs only once, so an already created window keeps the details it started with.
        val user by viewModel.userRepo.user.collectAsStateWithLifecycle()
        val contract = viewModel.chatContract
        Content(
            configuration = ChatWindowConfiguration(
                contract.getLicenseId(),
                contract.getGroupId(),
                contract.buildVisitorName(user),
                user.email,
                mapOf("app_name" to contract.getChatTitle(), "visitor_id" to contract.getVisitorId()),
            ),
            onClose = { viewModel.navControllersHolder.regularNavController.pop() },
            onViewCreated = { viewModel.resultHandler.chatWindowRef = WeakReference(it) },
        )
    }
}

/**
 * Takes a prebuilt configuration and creates the chat view once in the factory, filling the
 * available space; no update block is given, so the view is never reconfigured afterwards.
 */
@Composable
fun Content(
    configuration: ChatWindowConfiguration,
    onClose: () -> Unit,
    onViewCreated: (ChatWindowViewImpl?) -> Unit,
) {
    AndroidView(
        factory = { context ->
            val chatWindowView = ChatWindowViewImpl(context)
            chatWindowView.supportFileSharing = false
            chatWindowView.setUpView(context)
            onViewCreated(chatWindowView)

            val chatWindowEventsListener = object : ChatWindowEventsListener {
                override fun onChatWindowVisibilityChanged(visible: Boolean) {
                    // Only the change to hidden closes the screen; becoming visible does nothing.
                    if (visible.not()) {
                        onClose.invoke()
                    }
                }

                // Launches the chat's picker intent from the hosting activity; when findActivity
                // finds none, nothing is launched.
                override fun onStartFilePickerActivity(intent: Intent?) {
                    // Request code under which the chat window's activity result comes back
                    context.findActivity()?.startActivityForResult(
                        intent,
                        21354,
                        null
                    )
                }
            }

            chatWindowView.apply {
                // Configuration and listener are set first, then initialize and showChatWindow
                // run, so visibility events raised by showing reach an attached listener.
                setConfiguration(configuration)
                setEventsListener(chatWindowEventsListener)
                initialize()
                showChatWindow()
            }

            FbsLog.i("Chat") { "Chat initialized with config: $configuration" }

            chatWindowView
        },
        modifier = Modifier.fillMaxSize()
    )
}
