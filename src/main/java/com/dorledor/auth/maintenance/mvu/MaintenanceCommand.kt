/*
 * A status request, whose refresh flag comes from the triggering event's force flag.
 */
package com.dorledor.auth.maintenance.mvu

sealed interface MaintenanceCommand {
    class GetAppStatus(val refresh: Boolean) : MaintenanceCommand
}
