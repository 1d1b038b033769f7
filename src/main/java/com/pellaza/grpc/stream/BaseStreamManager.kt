/*
 * Shares one upstream flow per method-and-arguments key as a SharedFlow of StreamState values and
 * reconnects it after failures. flowFor finds or creates a worker in workers, whose outputFlow
 * wraps the caller's provider, wraps items in DataReceived and passes failures to its Retry. Retry
 * emits DelayingReconnect, waits out a backoff and emits Reconnecting before upstream is collected
 * again. The backoff waits on the worker's conflated channel, and the network listener set up in
 * init signals every channel, so a regained network ends pending backoffs early.
 */
package com.pellaza.grpc.stream

import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.log.TaggedDLogger
import com.pellaza.archBase.network.status.INetworkStatusListener
import com.pellaza.archBase.network.status.INetworkStatusProvider
import io.grpc.Status
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.shareIn

abstract class BaseStreamManager(provider: INetworkStatusProvider) : IBaseStreamManager, CoroutineScope {

    private val context = SupervisorJob() + Dispatchers.IO
    override val coroutineContext: CoroutineContext
        get() = context
    /**
     * Prefix plus the runtime subclass name, so each concrete manager logs under its own tag.
     */
    private val tag = STREAM_MANAGER + this::class.simpleName
    private val log: TaggedDLogger by lazy { FbsLog.tagged(tag) }
    val workers = object : ConcurrentHashMap<MethodQualifier, AbsWorker<*>>() {

        override fun putIfAbsent(key: MethodQualifier, value: AbsWorker<*>): AbsWorker<*>? {
            return super.putIfAbsent(key, value)
        }
    }

    init {
        provider.addListener(
            object : INetworkStatusListener {
                override fun onAvailable() {
                    log.d { "Forcing reconnect. Waiting 3000 ms" }
                    // The wait runs in a launched coroutine so the callback returns at once;
                    // trySend on a conflated channel never suspends, and several signals before
                    // one receive collapse into one.
                    launch {
                        delay(3000)
                        log.d { "Forcing reconnect after 3000 ms delay" }
                        workers.values.forEach { worker ->
                            worker.channel.trySend(Unit)
                        }
                    }
                }
            }
        )
    }

    override fun retryAfter(accountId: Long) {
    }

    /**
     * Synchronized makes get-or-create atomic per manager. If a worker already exists,
     * outputProvider is ignored and the existing shared flow is returned, so equal qualifiers
     * share one upstream collection. Reading outputFlow.value builds the pipeline on the first
     * call.
     */
    @Synchronized
    fun <Output> flowFor(qualifier: MethodQualifier, outputProvider: () -> Flow<Output>): SharedFlow<StreamState<Output>> {
        var worker = workers[qualifier]
        if (worker == null) {
            worker = OneWayWorker(qualifier, this, outputProvider)
            workers.putIfAbsent(qualifier, worker)?.let { value ->
                worker = value
            }
        }

        return (worker as AbsWorker<Output>).outputFlow.value
    }

    /**
     * Keys compare by method and by args list element by element, so args need consistent equals
     * and hashCode; ("sub", [1L]) matches another ("sub", [1L]).
     */
    data class MethodQualifier(
        val method: String,
        val args: List<Any>
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MethodQualifier) return false

            if (method != other.method) return false
            if (args != other.args) return false

            return true
        }

        override fun hashCode(): Int {
            var result = method.hashCode()
            result = 31 * result + args.hashCode()
            return result
        }

        override fun toString(): String {
            return "MethodQualifier(method=$method, args=$args)"
        }
    }

    abstract inner class AbsWorker<Output>(
        qualifier: MethodQualifier,
        manager: CoroutineScope
    ) {

        private val job = Job()
        val channel = Channel<Unit>(Channel.CONFLATED)
        val retry = Retry<Output>(qualifier, channel)

        protected abstract val outputProvider: () -> Flow<Output>
        /**
         * Lazy because subclasses set outputProvider only after this initializer runs. onStart
         * sits after retryWhen, so Starting is emitted once per sharing start, not per retry.
         * catch only sees failures Retry declines and ends the flow with Fail. Adding job replaces
         * the manager's Job in the context, so cancel() stops sharing. Upstream stops 2 s after
         * the last subscriber leaves, and replay 1 gives new subscribers the latest state.
         */
        val outputFlow = lazy {
            outputProvider()
                .map<Output, StreamState<Output>> {
                    StreamState.DataReceived(it)
                }
                .retryWhen(retry.retry)
                .onStart {
                    emit(StreamState.Starting)
                }
                .onEach {
                    // Starting or data sets the baseline to the current attempt, so the next
                    // failure's backoff restarts at step 1.
                    if (it is StreamState.Reconnecting || it is StreamState.DelayingReconnect) {
                        // skip
                    } else {
                        retry.previousAttempt.set(retry.currentAttempt.get())
                    }
                }.catch {
                    log.d { "Exception caught: $it" }
                    emit(StreamState.Fail(it))
                }
                .shareIn(
                    CoroutineScope(manager.coroutineContext + job),
                    SharingStarted.WhileSubscribed(2.seconds),
                    1
                )
        }

        fun cancel() {
            job.cancel()
        }
    }

    inner class TwoWayWorker<Input, Output>(
        qualifier: MethodQualifier,
        scope: CoroutineScope,
        outputProvider: (Flow<Input>) -> Flow<Output>
    ) : AbsWorker<Output>(qualifier, scope) {

        /**
         * No replay or buffer: emits with no collector are dropped, and with collectors emit
         * suspends until each one takes the value.
         */
        private val inputFlow = MutableSharedFlow<Input>(
        )

        override val outputProvider: () -> Flow<Output> = {
            outputProvider.invoke(inputFlow)
        }

        /**
         * Built at construction, which triggers outputFlow's lazy init; inputFlow and
         * outputProvider are already set because they are declared above.
         */
        val flows = BidirectionalDataFlows<Input, Output>(inputFlow, outputFlow.value)
    }

    inner class OneWayWorker<Output>(
        qualifier: MethodQualifier,
        scope: CoroutineScope,
        override val outputProvider: () -> Flow<Output>
    ) : AbsWorker<Output>(qualifier, scope)

    inner class Retry<T>(
        val qualifier: MethodQualifier,
        val reconnectSignals: Channel<Unit>,
    ) {
        val currentAttempt = AtomicLong(0)
        val previousAttempt = AtomicLong(0)

        private suspend fun shouldRetry(
            collector: FlowCollector<StreamState<T>>,
            e: Throwable,
            attempt: Long
        ): Boolean {
            // Saved so onEach can copy it into previousAttempt after a good emission.
            currentAttempt.set(attempt)
            val status = Status.fromThrowable(e)
            // Only these two statuses stop retrying; everything else retries, including UNKNOWN,
            // which fromThrowable gives for errors without a gRPC status.
            if (status.code == Status.CANCELLED.code ||
                (status.code == Status.UNAVAILABLE.code && status.description == "Channel shutdown invoked")) {
                log.d { "[$qualifier] Cancelling stream. Cause: $e; Status: $status" }
                return false
            }
            log.d { "[$qualifier] Delaying before retry. Cause: $e; Status: $status" }
            // retryWhen counts attempts from 0 within one collection. Failures at 0, 1, 2 with no
            // data give 0, 1500, 3000 ms. If data arrived after attempt 2, previousAttempt is 2,
            // so a failure at attempt 3 gives attemptNo 1 and 1500 ms.
            val attemptNo = attempt - previousAttempt.get()
            coroutineScope {
                val delayJob = launch {
                    // Linear 1500 ms steps up to attemptNo 5 (7500 ms), then a flat 10000 ms.
                    val delay: Long = if (attemptNo <= 5) attemptNo * 1500 else 10000
                    log.d { "Delaying $delay ms. Attempt $attemptNo" }
                    collector.emit(StreamState.DelayingReconnect(delay, attemptNo))
                    delay(delay)
                    log.d { "$delay ms delayed. Retrying" }

                    reconnectSignals.send(Unit)
                }

                delayJob.invokeOnCompletion(
                    onCancelling = true,
                    invokeImmediately = true
                ) { throwable ->
                    log.d { "delayJob complete: $throwable" }
                }
                // Resumes on whichever signal comes first, the delay job's or the network
                // listener's; a signal already buffered ends the wait at once. Cancelling the
                // delay job keeps it from leaving a signal for the next retry.
                reconnectSignals.receive()
                delayJob.cancel()

            }
            // Returning true makes retryWhen collect upstream again.
            collector.emit(StreamState.Reconnecting(attemptNo))
            return true
        }

        /**
         * Exposes shouldRetry as a value for retryWhen, whose receiver collector arrives as the
         * first parameter.
         */
        val retry: suspend (FlowCollector<StreamState<T>>, Throwable, Long) -> Boolean =
            { collector, e, attempt ->
                shouldRetry(collector, e, attempt)
            }

    }

    companion object {
        const val STREAM_MANAGER = "STREAM_MANAGER:"
    }
}
