package com.pellaza.authData.token.tokenStateMachine

import com.pellaza.archBase.log.TaggedDLogger
import com.pellaza.authData.repository.IAuthRepository
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.authData.token.tokenStateMachine.states.BadTokenState
import com.pellaza.authData.token.tokenStateMachine.states.GoodTokenState
import com.pellaza.authData.token.tokenStateMachine.states.RefreshTokenState

internal class TokenStateMachine(
    private val tokenHolder: ITokenHolder,
    private val authRepository: IAuthRepository
) : ITokenStateMachine, IStateSwitcher {

    /**
     * Starts logged out, so only Login, Restored or Expired can move it out of Bad.
     */
    override var state: State = State.Bad()
            private set

    /**
     * The initial handler is built from the initial state so `state` and `currentState` agree from
     * the start.
     */
    private var currentState = createStateHandler(state)

    private val logger = TaggedDLogger()

    override suspend fun handleEvent(event: TokenEvent): State {
        logger.d { "State: ${state::class.simpleName}; event: ${event::class.simpleName}" }

        // The handler does any switching itself. Its return value can differ from `state`: a
        // failed login returns Bad(error) without switching.
        return currentState.handleEvent(event)
    }

    /**
     * Clear previous State's state (pending coroutines inside) and switch and create new handler
     * @param state New State for handling
     */
    override suspend fun switchState(state: State) {
        // A fresh handler instance is built on every call.
        val stateHandler = createStateHandler(state)
        if (currentState != stateHandler) {
            logger.d { "TokenStateMachine switched to: ${state::class.simpleName}" }
            // Clears the old handler before replacing it, so its in-flight login is cancelled and
            // cannot finish after the switch.
            currentState.clear()
            currentState = stateHandler
            this.state = state
        }
    }

    /**
     * Creates a new handler for specific state
     * @param state State for what we want to create a handler
     */
    private fun createStateHandler(state: State): IState = when (state) {
        State.Refresh -> RefreshTokenState(this, tokenHolder, authRepository)
        is State.Bad -> BadTokenState(this, tokenHolder, authRepository)
        is State.Good -> GoodTokenState(this, tokenHolder, authRepository)
    }
}
