/*
 * Shares one stream per MethodQualifier, so calls with the same method and arguments reuse one
 * upstream. sharedFlowOf registers a ProducerStream and emits its shared producer;
 * getOrCreateStream registers a ChannelStream and returns its DuplexStream, whose input feeds the
 * producer. The streams map is touched under one mutex, and on lifecycle destroy each holder's
 * signal job is cancelled and the map cleared. StreamThrottle's retry predicate logs failures,
 * stops on cancellation or channel shutdown, and otherwise waits a backoff an event can cut short.
 */
package com

import io.grpc.Status
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

abstract class StreamManager(
    lifecycle: LifecycleNotifier,
) : StreamProvider, CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    /**
     * Lazy because streamKey is declared below and is still null while earlier property
     * initialisers run; deferring construction lets the logger see the real key.
     */
    val store: ConditionalLogger by lazy {
        ConditionalLogger(streamKey)
    }

    val streams = mutableMapOf<MethodQualifier, StreamHolder<*>>()

    val mutex = Mutex()

    val streamKey: String = "STREAM_MANAGER:${this::class.simpleName}"

    init {
        lifecycle.register(object : LifecycleListener {
            override fun onDestroy() {
                store.log(StreamsDisposed())
                // onDestroy cannot suspend, so clearing under the mutex is launched and finishes
                // after onDestroy returns.
                launch {
                    mutex.withLock {
                        streams.values.forEach {
                            it.complete()
                        }
                        streams.clear()
                    }
                }
            }
        })
    }

    suspend fun getOrCreateStream(
        qualifier: MethodQualifier,
        producerFactory: QuoteSubscriptionFactory,
    ): DuplexStream<*, *> = mutex.withLock {
        // producerFactory is only used when no holder exists yet for this qualifier; later calls
        // get the first holder's stream.
        val holder = streams.getOrPut(qualifier) {
            ChannelStream(
                qualifier = qualifier,
                manager = this,
                function = producerFactory,
            )
        }
        (holder as ChannelStream<*, *>).stream
    }

    fun sharedFlowOf(
        qualifier: MethodQualifier,
        action: () -> Flow<Any?>,
    ): Flow<Any?> = flow {
        // Runs on collection, not when sharedFlowOf is called, so each collector looks up the
        // holder.
        val holder = withLock { currentStreams ->
            currentStreams.getOrPut(qualifier) {
                ProducerStream(qualifier, this@StreamManager, action)
            }
        }
        emitAll(holder.producer)
    }

    /**
     * Mutex is not reentrant, so a block that calls withLock or getOrCreateStream again would
     * suspend forever.
     */
    suspend fun <Data> withLock(block: suspend (MutableMap<MethodQualifier, StreamHolder<*>>) -> Data): Data =
        mutex.withLock {
            block(streams)
        }

    abstract inner class StreamHolder<Output>(
        qualifier: MethodQualifier,
        manager: StreamManager,
    ) {
        /**
         * Child of the manager's job: cancelling the manager cancels every holder, while complete
         * cancels only this one.
         */
        val signal: Job = Job(manager.coroutineContext[Job])
        val events = Channel<Unit>(Channel.CONFLATED)

        val flow = StreamThrottle<Output>(
            qualifier = qualifier,
            events = events,
        )

        val channel = MutableSharedFlow<Any>(extraBufferCapacity = 1)
        val receiver = SignalReceiver(channel)

        val producer: SharedFlow<Output> by lazy {
            // Lazy so subclass overrides are ready; the shared upstream starts with the first
            // subscriber, stops after the last, and dies with signal.
            createProducer()()
                .shareIn(manager + signal, SharingStarted.WhileSubscribed())
        }

        abstract fun createProducer(): () -> Flow<Output>

        fun complete() {
            signal.cancel()
        }

    }

    inner class ProducerStream<Output>(
        qualifier: MethodQualifier,
        manager: StreamManager,
        val producerFn: () -> Flow<Output>,
    ) : StreamHolder<Output>(
        qualifier = qualifier,
        manager = manager,
    ) {
        override fun createProducer(): () -> Flow<Output> = producerFn
    }

    inner class ChannelStream<Input, Output>(
        qualifier: MethodQualifier,
        manager: StreamManager,
        function: (Flow<Input>) -> Flow<Output>,
    ) : StreamHolder<Output>(
        qualifier = qualifier,
        manager = manager,
    ) {
        val pendingEmission = MutableSharedFlow<Input>()

        val producerFactory: () -> Flow<Output> = { function(pendingEmission) }

        /**
         * Must stay below producerFactory: building stream reads producer, whose lazy initialiser
         * calls createProducer and would get an uninitialised producerFactory if the order were
         * swapped.
         */
        val stream = DuplexStream(
            pendingEmission,
            producer,
        )

        override fun createProducer(): () -> Flow<Output> = producerFactory
    }

    inner class StreamThrottle<T>(
        val qualifier: MethodQualifier,
        val events: Channel<Unit>,
    ) {
        val lastSeen: AtomicLong = AtomicLong(0)

        val offset: AtomicLong = AtomicLong(0)

        // retry predicate for the producer flow
        val emitter: suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean = { error, attempt ->
            emitIfNeeded(qualifier, error, attempt)
        }

        suspend fun FlowCollector<Any?>.emitIfNeeded(
            qualifier: MethodQualifier,
            error: Throwable,
            time: Long,
        ): Boolean {
            lastSeen.set(time)
            val status = Status.fromThrowable(error)
            if (
                status.code == Status.Code.CANCELLED ||
                (
                    status.code == Status.Code.UNAVAILABLE &&
                        status.description == "Channel shutdown invoked"
                )
            ) {
                store.log(StreamCancelled(qualifier, error, status))
                return false
            } else {
                store.log(StreamFailed(qualifier, error, status))
            }
            // With offset 0, attempt 0 gives a zero timeout and retries at once, while attempt 3
            // waits up to three seconds unless an event arrives first.
            val retryIndex: Long = time - offset.get()
            coroutineScope {
                // waits for a reconnect signal or the backoff, whichever comes first
                withTimeoutOrNull(retryIndex.seconds) {
                    events.receive()
                }
            }
            // Downstream collectors see a Retrying event with the wait index and cause before the
            // predicate returns true to restart upstream.
            emit(StreamEvent.Retrying(retryIndex, error))
            return true
        }
    }

    data class MethodQualifier(
        val method: String,
        val args: List<Any>,
    )

}
