/*
 * Drives one client call: it starts the call with a listener that holds a one-slot channel,
 * launches a sibling coroutine that sends the requests, and emits each channel item to the
 * collector while requesting one message at a time. A failure on either side cancels or notifies
 * the other side through onError.
 */
package com

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun <T, R> ChainedRequest<T, R>.requestPump(
	scope: CoroutineScope,
	responses: FlowCollector<R>,
	requests: Flow<T>
) {
	val transport = transport
	val responseObserver = builder.channel.newCall(transport, DEFAULT_CALL_OPTIONS)
	// Capacity one, plus request(1) after each emit, keeps responses arriving one at a time.
	val requestReceiver = Channel<Any?>(1)
	val clientCallScope = ChainedRequest.ClientCallScope { responseObserver.isReady }
	responseObserver.start(ResponseListener(this, responseObserver, requestReceiver, clientCallScope), headers)
	// Sends the requests while the responses are collected below
	val sender = scope.launch(CoroutineName("grpc-send-message-${transport.fullMethodName}")) {
		try {
			pumpRequests(requests, responseObserver, clientCallScope)
			responseObserver.onCompleted()
		} catch (e: Exception) {
			responseObserver.onError("Collection of requests completed exceptionally", e)
			throw e
		}
	}
	try {
		responseObserver.request(1)
		for (response in requestReceiver) {
			@Suppress("UNCHECKED_CAST")
			responses.emit(response as R)
			responseObserver.request(1)
		}
	} catch (e: Exception) {
		// NonCancellable lets cleanup suspend on join even while this coroutine is being
		// cancelled.
		withContext(NonCancellable) {
			sender.cancel("Collection of responses completed exceptionally", e)
			sender.join()
			responseObserver.onError("Collection of responses completed exceptionally", e)
		}
		throw e
	}
	// Responses ended first, so a still-running sender is stopped.
	if (!sender.isCompleted) {
		sender.cancel("Collection of responses completed before collection of requests", null)
	}
}

private suspend fun <T, R> ChainedRequest<T, R>.pumpRequests(
    requests: Flow<T>,
	responseObserver: ClientCall<T, R>,
	scope: ChainedRequest.ClientCallScope
) {
	// Single stream calls
	val methodType = transport.methodType
	// These call types send exactly one request; single() throws on an empty or multi-item flow.
	if (methodType == MethodType.UNARY || methodType == MethodType.SERVER_STREAMING) {
		responseObserver.onNext(requests.single())
		return
	}
	// Streaming calls
	scope.awaitReady()
	requests.collect(SinkEmitter(responseObserver, scope))
}
