/*
 * Shares one flow per key: under the manager's mutex it reuses or creates the key's StreamHolder
 * and reads its producer, then emits all values after the lock is released.
 */
package com

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.sync.withLock

public suspend fun FlowCollector<Any?>.getOrCreateFlow(
	manager: StreamManager,
	key: MethodQualifier,
	factory: () -> Flow<Any?>,
) {
	val flow = manager.mutex.withLock {
		val holder = manager.streams.getOrPut(key) {
			com.StreamHolder(key, manager, factory)
		}
		holder.producer.value
	}
	emitAll(flow)
}
