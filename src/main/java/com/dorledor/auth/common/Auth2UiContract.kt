package com.dorledor.auth.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * The app's art on the auth screens (bound in the app's feature-UI-contracts module). The companion
 * is the default for callers with no DI (previews): it draws nothing.
 */
interface Auth2UiContract {

    @Composable
    fun BoxScope.splashLogo(isVisible: Boolean) {
    }

    @Composable
    fun BoxScope.splashBottomImage() {
    }

    companion object : Auth2UiContract
}
