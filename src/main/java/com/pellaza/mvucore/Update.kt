package com.pellaza.mvucore

/**
 * `f: I -> O` next state by current state and event
 */
public fun interface Update<State : Any, Event : Any, Command : Any, Effect : Any> {
    /**
     * Returns the next state with any commands and effects it produces.
     */
    public fun update(state: State, event: Event): Next<State, Command, Effect>

    public companion object
}
