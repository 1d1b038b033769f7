/*
 * Turns auth status changes reported by the auth interactor into a flow of AuthStatusChanged
 * events for the ListenAuthStatus command. When the flow is collected, a listener is added to the
 * interactor's listener collection. The listener is removed again once the collector cancels.
 */
package com.dorledor.app.ui.mvu.commandHandlers

import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.app.ui.mvu.Fbs2ActivityCommand
import com.dorledor.app.ui.mvu.Fbs2ActivityEvent
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class AuthStatusCommandHandler @Inject constructor(
    private val authInteractor: IAuthInteractor,
) : FilteringHandlerToFlow<Fbs2ActivityCommand.ListenAuthStatus, Fbs2ActivityCommand, Fbs2ActivityEvent>(Fbs2ActivityCommand.ListenAuthStatus::class) {

    override suspend fun handleCommand(command: Fbs2ActivityCommand.ListenAuthStatus): Flow<Fbs2ActivityEvent> =
        callbackFlow {
            val authListener = object : IAuthInteractor.IAuthListener {
                override suspend fun onAuthStatusChanged(isAuthorized: Boolean) {
                    // Because the callback is suspending, send can wait for buffer space instead
                    // of dropping status changes.
                    send(Fbs2ActivityEvent.AuthStatusChanged(isAuthorized))
                }
            }

            authInteractor.getAuthListeners().add(authListener)

            // callbackFlow requires awaitClose to keep the channel open. Removing the listener
            // here stops it from sending into a closed channel after cancellation.
            awaitClose {
                authInteractor.getAuthListeners().remove(authListener)
            }
        }

}
