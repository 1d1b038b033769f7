package com.pellaza.mvucore

/**
 * Single-method interface, so a lambda can serve as an observer.
 */
public fun interface EventObserver<State : Any, Event : Any> {
    /**
     * Called for a handled [event] with the state before and after it.
     */
    public fun onTransition(event: Event, oldState: State, newState: State)
}
