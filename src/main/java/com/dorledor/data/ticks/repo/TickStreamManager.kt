package com.dorledor.data.ticks.repo

import com.pellaza.archBase.network.status.INetworkStatusProvider
import com.pellaza.grpc.stream.BaseStreamManager
import com.pellaza.grpc.stream.BaseStreamManager.MethodQualifier
import com.pellaza.grpc.filterDataOnly
import com.dorledor.data.ticks.model.Tick
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.ConcurrentHashMap

class TickStreamManager(
    private val repo: TickStreamRepo,
    netState: INetworkStatusProvider
) : BaseStreamManager(netState) {

    private val searches: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Each search string gets its own key, made of TICKS_KEY plus that string.
     */
    fun listenTicks(search: String): Flow<Tick> {
        // Map to composite key
        val key = MethodQualifier(TICKS_KEY, listOf(search))
        searches.add(search)
        return flowFor(key) { repo.listenTicksStream(search) }.filterDataOnly()
    }

    fun stopStream() {
        val key = MethodQualifier(TICKS_KEY, emptyList())
        // Removes and stops the workers stored under TICKS_KEY, with an empty argument list or any
        // search string; if none is stored, nothing happens.
        workers.remove(key)?.cancel()
        searches.toList().forEach { search ->
            searches.remove(search)
            workers.remove(MethodQualifier(TICKS_KEY, listOf(search)))?.cancel()
        }
    }

    companion object {
        private const val TICKS_KEY = "TICKS_KEY"
    }
}
