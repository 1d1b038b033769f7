/*
 * Screen model for the chat. It exposes navigation, user data, the chat contract and the shared
 * result handler to the destination. It sends one screen_view event when created. On clearing, it
 * empties the handler's weak reference so the handler no longer points at the chat view.
 */
package com.dorledor.features.livechat

import androidx.lifecycle.ViewModel
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.userData.repo.UserRepo
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChatViewModel @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val userRepo: UserRepo,
    val chatContract: ChatContract,
    val resultHandler: ChatActivityResultHandler,
    tracker: Tracker,
) : ViewModel() {

    init {
        val params = AnalyticsEventParams().apply {
            putParam("context", "more")
            putParam("object", "chatScreen")
            putParam("action", "viewed")
            putParam("screen_name", "chat")
        }

        tracker.trackEvent("screen_view", params.toMap())
    }

    override fun onCleared() {
        resultHandler.chatWindowRef.clear()
        super.onCleared()
    }

    companion object
}
