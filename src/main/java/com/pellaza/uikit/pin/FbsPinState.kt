/*
 * Closed set of five FbsPin states, so a `when` over FbsPinState can be exhaustive without an else
 * branch.
 */
package com.pellaza.uikit.pin

sealed interface FbsPinState {
    data object Idle: FbsPinState
    data object Loading: FbsPinState
    data object LoadingFinished: FbsPinState
    data object Success: FbsPinState
    data object Fail: FbsPinState
}
