/*
 * Creates the shared device-class engine once, then asks the initializer to observe five metric
 * keys, each with its class ids. On a repeat call the filled registry is kept, an
 * IllegalStateException is logged, and the keys are registered again.
 */
package com

import kotlinx.coroutines.CoroutineScope

/**
 * Sets up the device performance classifier once and registers the tracked metric keys
 * with their metric class ids.
 */
class DroidDexMetricsJob(
    private val initializer: BaseApp.AppInitializer,
    private val app: BaseApp,
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        if (DeviceClassRegistry.instance != null) {
            DeviceClassRegistry.logger.logError(IllegalStateException("Droid Dex is already initialized"))
        } else {
            try {
                // A constructor failure is only logged, leaving the registry null.
                DeviceClassRegistry.instance = DeviceClassEngine(app)
            } catch (e: Exception) {
                DeviceClassRegistry.logger.logError(e)
            }
        }

        initializer.observeLevels("metrics.cpu", intArrayOf(0))
        initializer.observeLevels("metrics.memory", intArrayOf(1))
        initializer.observeLevels("metrics.network", intArrayOf(3))
        initializer.observeLevels("metrics.storage", intArrayOf(2))
        initializer.observeLevels("metrics.device_rank", intArrayOf(0, 1, 2))
    }
}
