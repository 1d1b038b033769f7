/*
 * Describes a store that exposes its current state as a StateFlow and one-off effects as a
 * SharedFlow, takes events through send, and is bound to a closeable coroutine scope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.pellaza.mvucore

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

public interface IStore<State : Any, Event : Any, Effect : Any> : IEventDispatcher<Event> {
    public val state: StateFlow<State>

    public val effects: SharedFlow<Effect>

    public fun send(event: Event)

    /**
     * Binds the store to the given [scope].
     */
    public fun bindScope(scope: CloseableCoroutineScope)
}
