/*
 * Builds the chat screen as a navigation destination. It obtains ChatViewModel through Hilt,
 * assembles a ChatWindowConfiguration from the chat settings and the current user's name and
 * email, and hands it to ChatContent. ChatContent reports back in two ways: closing goes through
 * the view model's nav controller, and the created chat view is stored weakly in the injected
 * result handler.
 */
package com.dorledor.more.ui.chat

import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.pellaza.core.navigation2.RegularDestination
import com.livechatinc.inappchat.ChatWindowConfiguration
import dev.olshevski.navigation.reimagined.c
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.parcelize.Parcelize
import java.lang.ref.WeakReference

@Parcelize
class ChatDestination : RegularDestination, Parcelable {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<ChatViewModel>()
        val user = viewModel.userRepo.user.value
        val chatConfiguration = ChatWindowConfiguration(
            viewModel.chatContract.getLicenseNumber(),
            viewModel.chatContract.getGroupId(),
            user.name,
            user.email,
            hashMapOf(
                "app_name" to viewModel.chatContract.getAppName()
            )
        )

        ChatContent(chatConfiguration,
            onClose = {
                viewModel.navControllersHolder.getNavController()
                    .c() // navigate back
            },
            onChatViewCreated = { chatWindowView ->
                viewModel.activityResultHandler.chatView =
                    WeakReference(chatWindowView)
            })
    }
}
