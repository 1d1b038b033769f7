/*
 * Runs the call's request pump in a child scope, returning only after its launched sender
 * finishes.
 */
package com

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T, R> FlowCollector<Any?>.doCall(
	call: ChainedRequest<T, R>,
	requests: Flow<T>
) {
	coroutineScope {
		call.requestPump(this, this@doCall, requests)
	}
}
