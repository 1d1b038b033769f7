package com.pellaza.serviceData.api.models

import androidx.annotation.Keep
import com.pellaza.appInfoUtils.AppType
import kotlinx.serialization.Serializable

/**
 * maintenanceEnd is in seconds since the epoch; 0 means no maintenance for that app type.
 */
@Keep
@Serializable
data class MaintenanceResponse(
    val apps: List<App> = emptyList(),
) {
    @Keep
    @Serializable
    data class App(
        val appType: AppType? = null,
        val maintenanceEnd: Long = 0L,
    )
}
