/*
 * Exercises the MVU Store with an Int state. Increment raises the state and issues a Load command,
 * and the handler answers with Loaded of ten times the value, which sets the state and emits a
 * text effect. The tests also check that a FilteringHandlerToFlow keeps taking commands while an
 * earlier command's flow is still open. Last, they check that wrapping one store in a second
 * StoreWrappingViewModel throws.
 */
package com.pellaza.mvucore

import android.os.Looper
import com.pellaza.mvucore.impl.Store
import com.pellaza.mvucore.lifecycle.StoreWrappingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreTest {

    private sealed interface Event {
        object Increment : Event
        data class Loaded(val value: Int) : Event
    }

    private data class Load(val value: Int)

    private val update = Update<Int, Event, Load, String> { state, event ->
        when (event) {
            // Trace from 0: Increment gives Next(1, Load(1)), the handler answers Loaded(10), and
            // that gives state 10 with effect "loaded 10".
            Event.Increment -> Next(state + 1, command = Load(state + 1))
            is Event.Loaded -> Next(event.value, effect = "loaded ${event.value}")
        }
    }

    /**
     * Maps each Load command to a Loaded event carrying ten times its value.
     */
    private val handler = filteringHandler<Load, Load, Event> { Event.Loaded(it.value * 10) }

    private fun newStore() = Store<Int, Event, Event, Load, String>(0, update, listOf(handler))

    @Test
    fun eventRunsUpdateThenCommandHandlerThenEffect() {
        val store = newStore()
        // Binds the store to a view model before any event is sent; aStoreBindsOnlyOnce shows that
        // a second binding throws.
        StoreWrappingViewModel(store)
        val effect = CoroutineScope(Dispatchers.Unconfined).async { store.effects.first() }

        store.send(Event.Increment)
        // Robolectric runs main-looper tasks only when the looper is idled, so the loop idles it
        // every 10 ms until the effect arrives or 5 s pass.
        val deadline = System.currentTimeMillis() + 5_000
        while (!effect.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // The state is 10, not 1, because the Loaded event from the command's round trip ran after
        // Increment.
        assertEquals(10, store.state.value)
        assertEquals("loaded 10", effect.getCompleted())
    }

    @Test
    fun anEndlessCommandDoesNotHoldBackTheHandlersNextCommands() = runBlocking {
        val size = MutableStateFlow(0)
        // Load(0) listens for ever, as a quotes stream does; the next commands change what it sends
        val listening = object : FilteringHandlerToFlow<Load, Load, Event>(Load::class) {
            // Load(0) returns a flow that follows size and never ends; any other Load sets size
            // and returns an empty flow.
            override suspend fun handleCommand(command: Load): Flow<Event> =
                if (command.value == 0) size.map { Event.Loaded(it) } else { size.value = command.value; emptyFlow() }
        }
        // If handle ran commands one after another, Load(7) would wait for Load(0)'s endless flow
        // and Loaded(7) would never come. The flow first gives Loaded(0), then Loaded(7) once size
        // becomes 7, and the timeout turns a hang into a failure.
        val loaded = withTimeout(5_000) { listening.handle(flowOf(Load(0), Load(7))).first { it == Event.Loaded(7) } }
        assertEquals(Event.Loaded(7), loaded)
    }

    @Test
    fun aStoreBindsOnlyOnce() {
        val store = newStore()
        StoreWrappingViewModel(store)
        assertThrows(IllegalStateException::class.java) { StoreWrappingViewModel(store) }
    }
}
