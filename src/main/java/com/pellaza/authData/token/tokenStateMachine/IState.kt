/*
 * Per-state handler that turns each incoming event into the resulting State.
 */
package com.pellaza.authData.token.tokenStateMachine

interface IState {
    suspend fun handleEvent(event: TokenEvent): State

    fun clear()
}
