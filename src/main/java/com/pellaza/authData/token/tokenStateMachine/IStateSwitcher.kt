/*
 * Lets a state handler ask its machine to change the active state.
 */
package com.pellaza.authData.token.tokenStateMachine

interface IStateSwitcher {
    suspend fun switchState(state: State)
}
