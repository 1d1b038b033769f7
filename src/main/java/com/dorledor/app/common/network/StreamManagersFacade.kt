/*
 * Manages gRPC streams across app start and stop. Starting resets connect backoff on every
 * channel. It also watches the selected account and calls retryAfter on every stream manager
 * whenever the account changes. Stopping cancels that watcher.
 */
package com.dorledor.app.common.network

import com.pellaza.archBase.flow.mapState
import com.pellaza.grpc.stream.IBaseStreamManager
import com.dorledor.accounts.repository.AccountsRepo
import io.grpc.ManagedChannel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch

@Singleton
class StreamManagersFacade @Inject constructor(
    private val channels: Set<@JvmSuppressWildcards ManagedChannel>,
    private val streamManagers: Set<@JvmSuppressWildcards IBaseStreamManager>,
    private val accountsRepo: AccountsRepo,
) {

    /**
     * SupervisorJob keeps one failing child from cancelling the job, so later onStart calls can
     * still launch into the scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.IO)

    fun onStart() {

        channels.forEach {
            it.resetConnectBackoff()
        }
        // For ids 5, 7, 9 the fold yields (0,0), (0,5), (5,7), (7,9). After drop(2), retryAfter
        // gets 5 and then 7.
        scope.launch {
            // Pairs each account id with the one before it; the seed and the initial value are skipped
            accountsRepo.selectedAccountFlow
                .mapState { it.id }
                .runningFold(0L to 0L) { zipPair, value ->
                    zipPair.second to value
                }
                .drop(2)
                .collect {
                    // it.first is the previous account id, not the new one.
                    streamManagers.forEach { streamManager -> streamManager.retryAfter(it.first) }
                }
        }
    }

    /**
     * Ends the account observer that onStart launched, so each start has exactly one.
     */
    fun onStop() {
        // cancelChildren rather than cancel, so the scope stays usable for the next onStart.
        job.cancelChildren()
    }
}
