/*
 * User actions, typed as MaintenanceEvent so the same reducer handles them. Retry and timer expiry
 * carry the force flag on to the next status request.
 */
package com.dorledor.auth.maintenance.mvu

sealed interface MaintenanceUiEvent : MaintenanceEvent {
    class RetryClicked(val force: Boolean) : MaintenanceUiEvent
    class MaintenanceTimeExpired(val force: Boolean) : MaintenanceUiEvent
    object MaintenanceLinkClicked : MaintenanceUiEvent
    object UpdateAppClicked : MaintenanceUiEvent
}
