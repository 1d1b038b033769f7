/*
 * Fetches maintenance, domain and version configuration concurrently as three async jobs in the
 * caller's scope and awaits all three. Only when every one succeeded does it replace the cached
 * ServiceCacheEntry and save it under a fixed store key. All three results are returned as a
 * Triple either way, so callers must inspect failures themselves.
 */
package com

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ServiceRequestsWaiter(
    private val config: ServiceManager,
    private val forceMaintenance: Boolean,
    private val version: Int
) {
    suspend fun makeAndWaitServiceRequests(scope: CoroutineScope): Triple<Result<MaintenanceDef>, Result<AppConfig>, Result<VersionDef>> {
        val cache = config.cache
        val maintenanceResultDeferred = scope.async {
            // When maintenance is forced, no request is made and the result is a success wrapping
            // MaintenanceDef(null).
            if (forceMaintenance) Result.success(MaintenanceDef(null)) else config.configHolder.loadMaintenance()
        }
        // The previous entry is read once. Its domainKey is passed to the domain request and
        // copied unchanged into the new entry, and is null when nothing was cached.
        val oldCache = cache.getValue()
        val domainResultDeferred = scope.async {
            config.configHolder.loadDomain(oldCache?.domainKey)
        }
        val versionResultDeferred = scope.async {
            config.configHolder.loadVersion(version, config.appIdHolder.get())
        }
        val maintenanceResult = maintenanceResultDeferred.await()
        val domainResult = domainResultDeferred.await()
        val versionResult = versionResultDeferred.await()

        if (maintenanceResult.isSuccess && domainResult.isSuccess && versionResult.isSuccess) {
            val maintenanceConfig = maintenanceResult.getOrNull()
            val domainConfig = domainResult.getOrNull()
            val versionConfig = versionResult.getOrNull()
            val new = ServiceCacheEntry(
                versionConfig,
                domainConfig,
                AppInfo.appIdHolder.get().id(),
                maintenanceConfig,
                oldCache?.domainKey
            )
            cache.set(null, new)
            config.store.save(new, "FBS2_SERVICE_CACHE")
        }
        return Triple(maintenanceResult, domainResult, versionResult)
    }
}
