/*
 * Reduces the current state and each maintenance event to a Next, which holds the following state,
 * an optional status request and any navigation effects. A status check starts from Init, a retry
 * tap or an expired maintenance timer; retries and expiries show Loading first, while Init keeps
 * the state. A successful result either becomes a screen state or keeps the state and emits
 * navigation. A failed check shows Error.
 */
package com.dorledor.auth.maintenance.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class MaintenanceUpdate @Inject constructor() :
    Update<MaintenanceState, MaintenanceEvent, MaintenanceCommand, MaintenanceEffect> {

    override fun update(
        state: MaintenanceState,
        event: MaintenanceEvent
    ): Next<MaintenanceState, MaintenanceCommand, MaintenanceEffect> {
        // The when must cover every sealed event subtype, user events included, so any new event
        // needs a branch here. Init keeps the state and passes its force flag on as the command's
        // refresh flag.
        return when (event) {
            is MaintenanceEvent.Init -> Next(
                state,
                MaintenanceCommand.GetAppStatus(event.force)
            )

            is MaintenanceEvent.GetAppStatusSuccess -> {
                // Screen statuses give a new state and no effect, while navigation statuses keep
                // the state and give an effect. For example, Maintenance(60000, link) becomes
                // state Maintenance(60000, link) with a null effect.
                val (nextState, effect) = when (val status = event.status) {
                    is MaintenanceEvent.GetAppStatusSuccess.Maintenance -> {
                        MaintenanceState.Maintenance(
                            status.millisToRetry,
                            status.webSiteLink
                        ) to null
                    }

                    is MaintenanceEvent.GetAppStatusSuccess.UpdateRequired -> {
                        MaintenanceState.AppUpdateRequired to null
                    }

                    is MaintenanceEvent.GetAppStatusSuccess.Auth -> {
                        state to MaintenanceEffect.NavigateToAuth
                    }

                    is MaintenanceEvent.GetAppStatusSuccess.Main -> {
                        state to MaintenanceEffect.NavigateToMain
                    }

                    is MaintenanceEvent.GetAppStatusSuccess.Onboarding -> {
                        state to MaintenanceEffect.NavigateToOnboarding
                    }

                    is MaintenanceEvent.GetAppStatusSuccess.Pin -> {
                        state to MaintenanceEffect.NavigateToPin
                    }
                }
                Next(nextState, effect = effect)
            }

            is MaintenanceEvent.GetAppStatusFail -> Next(MaintenanceState.Error)

            MaintenanceUiEvent.UpdateAppClicked ->
                Next(state, effect = MaintenanceEffect.NavigateToUpdateApp)

            MaintenanceUiEvent.MaintenanceLinkClicked -> {
                // Throws IllegalStateException unless the maintenance screen is showing; the smart
                // cast then gives access to its webSiteLink.
                check(state is MaintenanceState.Maintenance)
                Next(
                    state,
                    effects = listOf(MaintenanceEffect.NavigateToMaintenanceLink(state.webSiteLink))
                )
            }

            is MaintenanceUiEvent.MaintenanceTimeExpired ->
                Next(MaintenanceState.Loading, MaintenanceCommand.GetAppStatus(event.force))

            is MaintenanceUiEvent.RetryClicked ->
                Next(MaintenanceState.Loading, MaintenanceCommand.GetAppStatus(event.force))
        }
    }
}
