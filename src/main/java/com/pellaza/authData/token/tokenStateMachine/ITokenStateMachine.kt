/*
 * Entry point that takes token events and exposes the current State.
 */
package com.pellaza.authData.token.tokenStateMachine

interface ITokenStateMachine {
    suspend fun handleEvent(event: TokenEvent): State
    val state: State
}
