/*
 * Token states; Good and Bad can carry the error behind them.
 */
package com.pellaza.authData.token.tokenStateMachine

sealed class State {
    data class Good(val error: Throwable? = null) : State()
    data class Bad(val error: Throwable? = null) : State()
    object Refresh : State()
}
