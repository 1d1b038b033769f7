/*
 * Immutable screen state: the password once known, a loading flag, and display texts.
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu

import androidx.compose.runtime.Immutable

@Immutable
data class MetaTraderPasswordState(
    val password: String? = null,
    val loading: Boolean = false,
    val title: String = "",
    val buttonText: String = ""
)
