package com.dorledor.data.ticks.repo

import com.pellaza.archBase.network.status.INetworkStatusProvider
import com.pellaza.grpc.stream.BaseStreamManager
import com.pellaza.grpc.stream.BaseStreamManager.MethodQualifier
import com.pellaza.grpc.filterDataOnly
import com.dorledor.data.ticks.model.Tick
import kotlinx.coroutines.flow.Flow

class TickStreamManager(
    private val repo: TickStreamRepo,
    netState: INetworkStatusProvider
) : BaseStreamManager(netState) {

    /**
     * Each search string gets its own key, made of TICKS_KEY plus that string.
     */
    fun listenTicks(search: String): Flow<Tick> {
        // Map to composite key
        val key = MethodQualifier(TICKS_KEY, listOf(search))
        return flowFor(key) { repo.listenTicksStream(search) }.filterDataOnly()
    }

    fun stopStream() {
        val key = MethodQualifier(TICKS_KEY, emptyList())
        // Removes and stops the worker stored under TICKS_KEY with an empty argument list; if none
        // is stored, nothing happens.
        workers.remove(key)?.cancel()
    }

    companion object {
        private const val TICKS_KEY = "TICKS_KEY"
    }
}
