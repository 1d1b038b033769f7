/*
 * Runs the update loop. Events from the UI and from command handlers pass through update on the
 * main dispatcher, which replaces the state and returns commands and effects. Commands go to every
 * handler, which run on the IO dispatcher, but only after all handlers have subscribed. Effects
 * wait for the first effects collector. bindScope starts all of this and may be called only once.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.pellaza.mvucore.impl

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.ICommandHandler
import com.pellaza.mvucore.IStore
import com.pellaza.mvucore.Update
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onSubscription

internal class Store<State : Any, Event : Any, UiEvent : Event, Command : Any, Effect : Any>(
        initialState: State,
        val update: Update<State, Event, Command, Effect>,
        val commandHandlers: List<ICommandHandler<Command, Event>>
) : IStore<State, UiEvent, Effect> {

    private val mutableState = MutableStateFlow(initialState)
    override val state: StateFlow<State> = mutableState

    /**
     * The unbounded extra buffer keeps emit from suspending. With replay 0, values emitted while
     * nothing collects are dropped.
     */
    private val mutableEffects = MutableSharedFlow<Effect>(replay = 0, extraBufferCapacity = Int.MAX_VALUE)
    /**
     * Completed on the first subscription to effects and never reset, so later joins return at
     * once.
     */
    private val job = Job()
    // Effects are held back until the first collector has subscribed.
    override val effects: SharedFlow<Effect> = mutableEffects.onSubscription { job.complete() }

    private val commands = MutableSharedFlow<Command>(replay = 0, extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Carries both UI events and handler-produced events, so one collector applies every update in
     * sequence.
     */
    private val uiEvents = MutableSharedFlow<Event>(replay = 0, extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Makes a second bindScope call throw.
     */
    private val launched = AtomicBoolean(false)

    override fun send(event: UiEvent) {
        if (!uiEvents.tryEmit(event))
            throw IllegalStateException("Couldn't process $event, flow buffer overflow")
    }

    override fun dispatch(event: UiEvent) = send(event)

    override fun bindScope(scope: CloseableCoroutineScope) {
        if (launched.getAndSet(true)) throw IllegalStateException("The store has been already launched")

        // Commands are emitted only after every handler has subscribed to the command flow.
        val latch = CountDownLatch(commandHandlers.size)
        // Each subscription counts the latch down once. For example, two handlers need two
        // subscriptions before commands are emitted.
        val commandFlow = commands.onSubscription { latch.countDown() }
        commandHandlers.forEach { handler ->
            (scope + Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
                try {
                    // Events the handler produces are emitted back into uiEvents and fed to
                    // update.
                    handler.handle(commandFlow).collect(uiEvents)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown unchanged, so shutting down the scope is not
                    // reported as a handler failure.
                    throw e
                } catch (e: Exception) {
                    throw CommandHandlerException("Exception in ${handler::class.java.canonicalName}", e)
                }
            }
        }

        (scope + Dispatchers.Main.immediate).launch(start = CoroutineStart.UNDISPATCHED) {
            uiEvents.collect {
                // Each event sees the state left by the previous update.
                val result = update.update(state.value, it)
                mutableState.value = result.state

                if (result.commands.isNotEmpty()) {
                    // Suspends until every handler has subscribed. With no handlers the latch
                    // starts open.
                    latch.await()
                    result.commands.forEach { commands.emit(it) }
                }

                result.effects.forEach {
                    // Until effects is first collected, the loop suspends here, which also holds
                    // back later events.
                    job.join()
                    mutableEffects.emit(it)
                }
            }
        }
    }

    /**
     * One-shot latch built on a Job, so awaiting it suspends instead of blocking a thread.
     */
    private class CountDownLatch(count: Int) {
        private val job = Job()
        private val remaining = AtomicInteger(count)

        init {
            if (count <= 0) job.complete()
        }

        fun countDown() {
            // Only the call that brings the count to exactly zero completes the job.
            if (remaining.decrementAndGet() == 0) job.complete()
        }

        suspend fun await() = job.join()
    }
}
