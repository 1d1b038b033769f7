/*
 * Handles token events in the Bad state. A login clears the holder, fetches a token through the
 * repository in an async job and, on success, stores it and switches the machine to Good; a failed
 * fetch returns Bad carrying the cause without switching. Expired switches to Refresh and Restored
 * switches to Good, while Refresh and Logout stay Bad. The pending job is kept so that a later
 * login or clear can cancel it.
 */
package com.pellaza.authData.token.tokenStateMachine.states

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.coroutines.cancelIfActive
import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.log.logPrefix
import com.pellaza.authData.repository.IAuthRepository
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.authData.token.tokenStateMachine.IState
import com.pellaza.authData.token.tokenStateMachine.IStateSwitcher
import com.pellaza.authData.token.tokenStateMachine.State
import com.pellaza.authData.token.tokenStateMachine.TokenEvent
import com.pellaza.authData.token.models.TokenModel

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Represents a logged out state we can be or have received an invalid token event
 * @param switcher A token state machine which this state related to
 * @param tokenHolder Service to retrieve a token from it
 * @param authRepository Repository to get a token by credentials
 */
internal class BadTokenState(
    private val switcher: IStateSwitcher,
    private val tokenHolder: ITokenHolder,
    private val authRepository: IAuthRepository
) : IState {

    private var pendingToken: Deferred<TokenModel?>? = null

    override suspend fun handleEvent(event: TokenEvent): State = when (event) {
        is TokenEvent.Login -> coroutineScope {
            FbsLog.d { "${logPrefix()} BadTokenState start getting a token" }
            // A new login cancels any earlier fetch still running, so only the latest credentials
            // can set the token.
            pendingToken?.cancelIfActive()
            var error: Throwable? = null
            pendingToken = async {
                tokenHolder.clear()
                val tokenResult = authRepository.getToken(event.credentialsHeader, event.method)
                val token = when (tokenResult) {
                    is Result.Success -> tokenResult.value
                    is Result.Fail -> {
                        // Captured from inside the async job so the Bad result below can report
                        // why the fetch failed.
                        error = tokenResult.cause
                        null
                    }
                }
                token?.let { tokenHolder.setToken(it) }
                return@async token
            }

            // A null token from a failed fetch yields Bad with the captured error and leaves the
            // active handler unchanged.
            pendingToken?.await()?.let {
                val newState = State.Good()
                switcher.switchState(newState)
                newState
            } ?: State.Bad(error)
        }
        is TokenEvent.Expired -> {
            val newState = State.Refresh
            switcher.switchState(newState)
            newState
        }
        is TokenEvent.Restored -> {
            val newState = State.Good()
            switcher.switchState(newState)
            newState
        }
        is TokenEvent.Refresh -> State.Bad()
        is TokenEvent.Logout -> State.Bad()
    }

    override fun clear() {
        pendingToken?.cancelIfActive()
    }
}
