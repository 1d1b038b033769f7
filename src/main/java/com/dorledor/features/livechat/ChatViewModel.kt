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
    private val navControllersHolder: NavControllersHolder,
    private val userRepo: UserRepo,
    val chatContract: ChatContract,
    val resultHandler: ChatActivityResultHandler,
    tracker: Tracker,
) : ViewModel() {

    /**
     * Sent once per ViewModel instance, not on each recomposition of the screen.
     */
    init {
        val params = AnalyticsEventParams().apply {
            addParam("context", "more")
            addParam("object", "chatScreen")
            addParam("action", "viewed")
            addParam("screen_name", "chat")
        }

        tracker.sendEvent("screen_view", params.values)
    }

    override fun onCleared() {
        // Drops the view held by the handler, so the handler no longer points at this screen's
        // view once the ViewModel is gone.
        resultHandler.chatWindowRef.clear()
        super.onCleared()
    }

    companion object
}
