/*
 * Handles token events while the machine is in its refresh state. A Refresh event trades the
 * stored refresh token for a new token through the repository, stores it, and passes the resulting
 * state to the state switcher. Overlapping Refresh events await the same request through tokenJob,
 * which clear() cancels. Some failures drop the token and end in Bad, while others stay in Refresh
 * for a later retry.
 */
package com.pellaza.authData.token.tokenStateMachine.states

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.coroutines.cancelIfActive
import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.network.map
import com.pellaza.authData.repository.IAuthRepository
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.authData.token.tokenStateMachine.IState
import com.pellaza.authData.token.tokenStateMachine.IStateSwitcher
import com.pellaza.authData.token.tokenStateMachine.State
import com.pellaza.authData.token.tokenStateMachine.TokenEvent
import com.pellaza.coreNetwork.error.errorCodeOf
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException
import java.net.UnknownHostException

internal class RefreshTokenState(
    private val stateSwitcher: IStateSwitcher,
    private val tokenHolder: ITokenHolder,
    private val authRepository: IAuthRepository,
) : IState {

    /**
     * Holds the request that is in flight, so that a second Refresh arriving before it finishes
     * awaits it instead of sending the refresh token again.
     */
    private var tokenJob: Deferred<Result<State>>? = null

    override suspend fun handleEvent(event: TokenEvent): State {
        return when (event) {
            is TokenEvent.Refresh -> {
                coroutineScope {
                    // With no stored token there is nothing to refresh, so the scope returns Bad,
                    // and that Bad is still passed to switchState.
                    val oldToken = tokenHolder.token
                        ?: return@coroutineScope State.Bad(IllegalStateException("No refresh token to refresh access token"))
                    // Reuse a refresh that is still running instead of starting another one
                    val accessTokenDeferred = (tokenJob?.takeIf { it.isActive } ?: async {
                        // The token is stored inside the shared job, so each request writes it
                        // once, however many callers await it.
                        authRepository.refreshToken(oldToken.refreshToken).map {
                            tokenHolder.setToken(it)
                            State.Good(null)
                        }
                    }.also { tokenJob = it })

                    // HTTP 400, or either of the two listed error codes, clears the token and
                    // gives Bad; any other failure stays in Refresh and is logged unless it is an
                    // UnknownHostException.
                    accessTokenDeferred.await().map(mapSuccess = { state ->
                        state
                    }, mapFail = { throwable ->
                        val errorCode = throwable.errorCodeOf()
                        if ((throwable is HttpException && throwable.code() == 400) || errorCode == 38002 || errorCode == 10101) {
                            tokenHolder.setToken(null)
                            State.Bad(throwable)
                        } else {
                            if (throwable !is UnknownHostException) {
                                FbsLog.error("LogoutCheck", throwable) { "Refresh fail. Token will be refreshed later." }
                            }
                            State.Refresh
                        }
                    })
                }.also { stateSwitcher.switchState(it) }
            }
            is TokenEvent.Logout -> {
                logout()
            }
            else -> {
                // Other events keep the Refresh state without calling the switcher.
                State.Refresh
            }
        }
    }

    override fun clear() {
        tokenJob.cancelIfActive()
    }

    private suspend fun logout(): State.Bad {
        // The token is cleared before the switch, so the Bad state never starts with a stale token
        // in the holder.
        tokenHolder.clear()
        return State.Bad(null).also { stateSwitcher.switchState(it) }
    }
}
