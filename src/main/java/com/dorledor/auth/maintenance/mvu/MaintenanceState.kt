/*
 * Screen states shown around the status check, of which only Maintenance holds data: its retry
 * delay and its link. Marking the interface @Immutable lets Compose treat the states as stable.
 */
package com.dorledor.auth.maintenance.mvu

import androidx.compose.runtime.Immutable

@Immutable
sealed interface MaintenanceState {
    data object Loading : MaintenanceState
    data class Maintenance(
        val millisToRetry: Long,
        val webSiteLink: String
    ) : MaintenanceState

    data object AppUpdateRequired : MaintenanceState
    data object Error : MaintenanceState
}
