package com.pellaza.mvucore

/**
 * `f: I -> O` next state by current state and event
 */
public fun interface Update<State : Any, Event : Any, Command : Any, Effect : Any> {
    /**
     * Returns the next state with any commands and effects it produces.
     */
    public fun update(state: State, event: Event): Next<State, Command, Effect>

    public companion object {
        /**
         * [update] that hands each transition (event, state before, state after) to [observer].
         */
        public fun <State : Any, Event : Any, Command : Any, Effect : Any> withObserver(
            update: Update<State, Event, Command, Effect>,
            observer: EventObserver<State, Event>
        ): Update<State, Event, Command, Effect> = Update { state, event ->
            update.update(state, event).also { observer.onTransition(event, state, it.state) }
        }
    }
}

