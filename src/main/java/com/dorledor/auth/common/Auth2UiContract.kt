package com.dorledor.auth.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.auth.auth2.mvu.Auth2UiEvent

/**
 * The app's art on the auth screens (bound in the app's feature-UI-contracts module). The companion
 * is the default for callers with no DI (previews): it draws nothing.
 */
interface Auth2UiContract {

    /** The still image behind the welcome screen's buttons. */
    val authIconRes: Int get() = 0

    /** The video that replaces the still image once it plays. */
    val authAnimationRes: Int get() = 0

    /** The legal footer under the welcome screen's buttons. */
    @Composable
    fun AuthFooter(dispatcher: UiEventDispatcher<Auth2UiEvent>) {
    }

    @Composable
    fun BoxScope.splashLogo(isVisible: Boolean) {
    }

    @Composable
    fun BoxScope.splashBottomImage() {
    }

    companion object : Auth2UiContract
}
