package com.pellaza.mvucore

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope

/**
 * State and Effect are type parameters only; no members here use them.
 */
public interface IStore<State : Any, Event : Any, Effect : Any> : IEventDispatcher<Event> {
    /**
     * Binds the store to the given [scope].
     */
    public fun bindScope(scope: CloseableCoroutineScope)
}
