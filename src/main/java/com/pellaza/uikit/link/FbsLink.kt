/*
 * Pairs a substring to highlight with the action a tap on it runs.
 */
package com.pellaza.uikit.link

import androidx.compose.runtime.Immutable

@Immutable
data class FbsLink(
    val text: String,
    val onClick: () -> Unit,
)
