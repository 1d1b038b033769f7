/*
 * One-shot navigation outcomes of a status check or a user tap. Only the maintenance-link variant
 * carries data, which is the address to open.
 */
package com.dorledor.auth.maintenance.mvu

sealed interface MaintenanceEffect {

    object NavigateToAuth : MaintenanceEffect
    object NavigateToOnboarding : MaintenanceEffect
    object NavigateToPin : MaintenanceEffect
    object NavigateToMain : MaintenanceEffect
    object NavigateToUpdateApp : MaintenanceEffect
    class NavigateToMaintenanceLink(val link: String) : MaintenanceEffect
}
