/*
 * Reduces main activity events without touching state: each event returns the same state with
 * commands or an effect.
 */
package com.dorledor.app.common.ui.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class MainActivityUpdate @Inject constructor(
) : Update<MainActivityState, MainActivityEvent, MainActivityCommand, MainActivityEffect> {
    /**
     * For AuthStatusChanged(true) only StartOrStopListening(true) is issued; for false,
     * StartOrStopListening(false) is listed first, then ClearRepos.
     */
    override fun update(
        state: MainActivityState,
        event: MainActivityEvent
    ): Next<MainActivityState, MainActivityCommand, MainActivityEffect> = when (event) {
        // Init starts listening for auth status, account changes and the stream flow together.
        MainActivityEvent.Init -> Next(state, listOf(MainActivityCommand.ListenAuthStatus, MainActivityCommand.ListenAccountChangedCommand, MainActivityStreamCommand.ListenStreamFlow))
        is MainActivityEvent.AuthStatusChanged -> Next(
            state,
            if (event.authenticated) listOf(MainActivityStreamCommand.StartOrStopListening(true))
            else listOf(
                MainActivityStreamCommand.StartOrStopListening(false),
                MainActivityCommand.ClearRepos
            )
        )

        is MainActivityEvent.ShowToast -> Next(state, effect =
            MainActivityEffect.ShowToast(
            event.message
        )
        )

        is MainActivityEvent.ReposWereCleared,
        is MainActivityEvent.AccountChanged,
        is MainActivityEvent.ListenStreamsStopped ->{
            // ReposWereCleared, AccountChanged and ListenStreamsStopped need no follow-up here;
            // only the state is handed back.
            Next(state)
        }
    }
}
