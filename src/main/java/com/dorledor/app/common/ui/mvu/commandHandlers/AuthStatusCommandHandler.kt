/*
 * Turns authentication callbacks from the auth interactor into a flow of AuthStatusChanged events,
 * handling only ListenAuthStatus commands. A listener is added to the interactor's listener list
 * when the flow is collected and removed when collection ends, so it stays registered only while
 * someone collects.
 */
package com.dorledor.app.common.ui.mvu.commandHandlers

import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.app.common.ui.mvu.MainActivityCommand
import com.dorledor.app.common.ui.mvu.MainActivityCommand.ListenAuthStatus
import com.dorledor.app.common.ui.mvu.MainActivityEvent
import com.dorledor.app.common.ui.mvu.MainActivityEvent.AuthStatusChanged
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class AuthStatusCommandHandler @Inject constructor(
    private val authInteractor: IAuthInteractor
) : FilteringHandlerToFlow<ListenAuthStatus, MainActivityCommand, MainActivityEvent>(
    ListenAuthStatus::class
) {
    override suspend fun handleCommand(command: ListenAuthStatus): Flow<AuthStatusChanged> =
        callbackFlow {
            var lastStatus: Boolean? = false
            val listener = object : IAuthInteractor.IAuthListener {
                override suspend fun onAuthChanged(authenticated: Boolean) {
                    // Emit only when the status actually changes
                    if (authenticated != lastStatus) {
                        // send suspends until the channel takes the event, and lastStatus changes
                        // only after that, so a send that throws leaves the previous status
                        // recorded.
                        send(AuthStatusChanged(authenticated))
                        lastStatus = authenticated
                    }
                }
            }
            authInteractor.getAuthListeners().add(listener)
            // callbackFlow requires awaitClose, which suspends here until the collector cancels;
            // the block then removes the same listener instance added above.
            awaitClose {
                authInteractor.getAuthListeners().remove(listener)
            }
        }
}
