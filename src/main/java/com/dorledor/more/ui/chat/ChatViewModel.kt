/*
 * Supplies the chat screen with its dependencies and records one screen-view analytics event when
 * the view model is created. When the view model is cleared, it empties the weak chat view
 * reference held in the injected ChatActivityResultHandler. After that, the handler no longer
 * points at a view from this screen.
 */
package com.dorledor.more.ui.chat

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
    val activityResultHandler: ChatActivityResultHandler,
    tracker: Tracker
) : ViewModel() {

    init {
        tracker.track(
            EVENT_SCREEN_VIEW,
            AnalyticsEventParams().apply {
                add("context", "more")
                add("object", "chatScreen")
                add("action", "viewed")
                add("screen_name", "chat")
            }.map
        )
    }

    override fun onCleared() {
        // This only drops the reference; the view itself is not torn down here.
        activityResultHandler.chatView.clear()
        super.onCleared()
    }

    companion object {
        private const val EVENT_SCREEN_VIEW = "screen_view"
    }
}
