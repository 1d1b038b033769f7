package com

import java.util.concurrent.atomic.AtomicReference

class ChainedRequest<Request : Any, Response : Any>(
    val builder: CallSettings.Builder,
    val transport: CallTransport<Request, Response>,
    override val requestHeaders: Headers,
    val interceptors: List<Interceptor>
) : CallScope<Request, Response> {

    /**
     * Position of the next interceptor to run; each proceed call advances it by one.
     */
    var index: Int = 0

    // Any listeners that need access to the request headers.
    val headersListeners: CompletableValue<Headers> = CompletableValue()

    // Any listeners that need access to the send result.
    val sendListeners: CompletableValue<Pair<GrpcStatus, Headers>> = CompletableValue()

    fun addSendListener(listener: (GrpcStatus, Headers) -> Unit) {
        sendListeners.onComplete { (status, headers) ->
            listener(status, headers)
        }
    }

    fun addHeadersListener(listener: (Headers) -> Unit) {
        headersListeners.onComplete { headers ->
            listener(headers)
        }
    }

    /**
     * Each call passes the chain to the next interceptor. Once every interceptor has run, the call
     * itself starts.
     */
    fun proceed(sendChannel: pw7<out Request>): pw7<Response> {
        return if (index < interceptors.size) {
            val interceptor = interceptors[index++]
            interceptor.intercept(this, sendChannel)
        } else {
            tbf(DoCallCoroutine(this, sendChannel, null))
        }
    }

    /**
     * A wrapper class to support setting callbacks after the request completes, but only notifying
     * when the request completes.
     */
    class CompletableValue<T : Any> {

        sealed interface State<T : Any> {
            data class Pending<T : Any>(val callbacks: List<(T) -> Unit>) : State<T>
            data class Done<T : Any>(val value: T) : State<T>
        }

        val state = AtomicReference<State<T>>(State.Pending(emptyList()))

        /**
         * A second completion reports an error instead of replacing the value. Callbacks queued
         * before completion run once, after the swap, on the completing thread.
         */
        fun complete(value: T) {
            while (true) {
                val pendingState = state.get()
                val doneState = when (pendingState) {
                    is State.Pending -> State.Done(value)
                    is State.Done -> {
                        coroutineError("Already completed")
                        return
                    }
                }

                // Set the state to done atomically.
                if (state.compareAndSet(pendingState, doneState)) {
                    (pendingState as State.Pending).callbacks.forEach { it(value) }
                    return
                } else if (state.get() != pendingState) {
                    // If the state has changed since we last accessed it, don't modify on this iteration.
                    continue
                }
            }
        }

        /**
         * If the value is already set, the callback runs at once on the caller's thread. Otherwise
         * it is queued for complete.
         */
        fun onComplete(callback: (T) -> Unit) {
            while (true) {
                val pendingState = state.get()
                when (pendingState) {
                    is State.Done -> {
                        callback(pendingState.value)
                        break
                    }

                    is State.Pending -> {
                        // A new list is built so the old state object stays unchanged for
                        // compareAndSet. A lost race retries from a fresh read.
                        val doneState = State.Pending(pendingState.callbacks + callback)
                        // Add the callback atomically.
                        if (state.compareAndSet(pendingState, doneState)) {
                            break
                        } else if (state.get() != pendingState) {
                            // If the state has changed since we last accessed it, don't modify on this iteration.
                            continue
                        }
                    }
                }
            }
        }
    }

    class ClientCallScope(val isReady: ReadinessCheck) {
        val readyChannel: ns1<Unit> = lk2.a(-1)

        suspend fun suspendUntilReady() {
            while (!isReady()) {
                readyChannel.f()
            }
        }
    }

}
