/*
 * Defines a stable UI contract whose Content draws nothing unless overridden; Preview keeps that
 * default.
 */
package com.dorledor.accountSettings.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Stable
interface AccountSettingsUiContract {

    @Composable
    fun Content() = Unit

    object Preview : AccountSettingsUiContract
}
