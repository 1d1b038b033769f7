package com

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the main-thread part of the application startup.
 */
class ProcessInitLaunchJob(
    private val components: BaseApp.Components,
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        // Runs on the caller's thread. AppInitializerStartupJob calls this on Dispatchers.Main.
        components.mainThreadStartup.run()
    }
}
