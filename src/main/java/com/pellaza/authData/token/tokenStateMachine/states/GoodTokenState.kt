/*
 * Manages the state in which a valid token is held, and turns token events into the next state.
 * Expiry hands over to the refresh state. Logout stops any credential check, clears the token and
 * switches to the bad state. Login runs one verification job at a time, which swaps in a token
 * fetched with the new credentials and restores the old token on failure or cancellation.
 */
package com.pellaza.authData.token.tokenStateMachine.states

import com.pellaza.archBase.coroutines.cancelIfActive
import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.log.logPrefix
import com.pellaza.archBase.network.getOrHandleFail
import com.pellaza.authData.repository.IAuthRepository
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.authData.token.tokenStateMachine.IState
import com.pellaza.authData.token.tokenStateMachine.IStateSwitcher
import com.pellaza.authData.token.tokenStateMachine.State
import com.pellaza.authData.token.tokenStateMachine.TokenEvent

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class GoodTokenState(
    private val stateSwitcher: IStateSwitcher,
    private val tokenHolder: ITokenHolder,
    private val authRepository: IAuthRepository
) : IState {

    private var verifyJob: Job? = null

    /**
     * Only Expired and Logout call the switcher, so Login and other events leave this state active
     * and return State.Good.
     */
    override suspend fun handleEvent(event: TokenEvent): State {
        return when (event) {
            is TokenEvent.Expired -> {
                stateSwitcher.switchState(State.Refresh)
                State.Refresh
            }
            is TokenEvent.Logout -> logout()
            is TokenEvent.Login -> coroutineScope {
                val newCred = event.credentialsHeader
                val newMethod = event.method
                FbsLog.d { "${logPrefix()} GoodTokenState start credentials validation" }
                // Waits for an earlier check to finish restoring its token before this check reads
                // the holder.
                verifyJob?.cancelAndJoin()
                var error: Throwable? = null
                verifyJob = launch {
                    // Keep the current token so it can be restored if the new credentials are rejected
                    val oldToken = tokenHolder.token
                    // No token is held while the new credentials are being checked.
                    tokenHolder.clear()

                    try {
                        authRepository.getToken(
                            login = newCred,
                            method = newMethod,
                        )
                            .getOrHandleFail { e ->
                                tokenHolder.setToken(oldToken)
                                // The child coroutine sets error, and it is read only after join,
                                // so State.Good carries the failure, or null on success.
                                error = e
                                return@launch
                            }
                            .let { tokenHolder.setToken(it) }
                    } catch (e: CancellationException) {
                        // Puts the old token back and rethrows, so the job still ends as
                        // cancelled.
                        tokenHolder.setToken(oldToken)
                        throw e
                    }
                }
                verifyJob?.join()
                State.Good(error)
            }
            else -> State.Good(null)
        }
    }

    private suspend fun logout(): State.Bad {
        // A verification in flight restores its old token when cancelled, so it ends before the clear.
        verifyJob?.cancelAndJoin()
        tokenHolder.clear()
        return State.Bad(null).also {
            stateSwitcher.switchState(it)
        }
    }

    override fun clear() {
        // Only stops the verification job; the token holder is not cleared here.
        verifyJob.cancelIfActive()
    }
}
