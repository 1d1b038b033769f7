/*
 * Declares a one-method contract for dispatching events, which IStore inherits.
 */
package com.pellaza.mvucore

@Deprecated(message = "no usage")
public fun interface IEventDispatcher<Event : Any> {
    public fun dispatch(event: Event)
}
