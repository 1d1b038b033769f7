/*
 * Events for the maintenance reducer. Init starts a status check, a successful check carries
 * exactly one AppStatus, and GetAppStatusFail reports a failed check. Among the statuses, only
 * Maintenance holds data: the milliseconds until a retry and a website link.
 */
package com.dorledor.auth.maintenance.mvu

sealed interface MaintenanceEvent {
    class Init(val force: Boolean) : MaintenanceEvent

    class GetAppStatusSuccess(val status: AppStatus) : MaintenanceEvent {
        sealed interface AppStatus

        class Maintenance(val millisToRetry: Long, val webSiteLink: String) : AppStatus
        object UpdateRequired : AppStatus
        object Auth : AppStatus
        object Onboarding : AppStatus
        object Pin : AppStatus
        object Main : AppStatus
    }

    object GetAppStatusFail : MaintenanceEvent
}
