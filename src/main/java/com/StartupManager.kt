/*
 * Starts startup loading through the repository on the given scope, passing the same request cache
 * to every load, and does not start a new load while one is running.
 */
package com

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class StartupManager(
    private val repository: StartupRepository,
    private val scope: CoroutineScope
) {
    private var job: Deferred<*>? = null
    private val requests = StartupRequestCache(LinkedHashMap())

    fun makeRequests() {
        // A null or finished job lets a new load start; calls made during an active load do
        // nothing.
        if (job?.isActive != true) {
            job = scope.async {
                repository.load(false, requests)
            }
        }
    }

    @com.Keep2
    class StartupManagerFactory(
        private val repositoryProvider: AppModule.StartupRepositoryProvider,
        private val scopeProvider: StartupScopeProvider
    ) : Factory0<StartupManager> {
        override fun invoke() = StartupManager(
            repositoryProvider(),
            scopeProvider()
        )
    }
}
