/*
 * Defines the contract each front-event handler fulfils: a hook run when listening starts and a
 * per-event handler. Either may return an activity event, or null for nothing to show.
 */
package com.dorledor.app.ui.mvu.frontEvents

import com.dorledor.app.ui.mvu.Fbs2ActivityEvent
import frontevents.GrpcPublic.Event
import frontevents.GrpcPublic.EventType

interface FrontEventsHandler {

    suspend fun onStartListening() : Fbs2ActivityEvent?
    suspend fun handle(event: Event): Fbs2ActivityEvent?

    // Dispatches to handleEvent only for events of the given type
    abstract class EventHandler(private val eventType: EventType): FrontEventsHandler {

        override suspend fun onStartListening(): Fbs2ActivityEvent? = null

        // Marked final so subclasses cannot skip the type check; an event of another type returns
        // null without calling handleEvent.
        final override suspend fun handle(event: Event): Fbs2ActivityEvent? {
            return if (event.eventType == eventType) {
                handleEvent(event)
            } else {
                null
            }
        }

        abstract suspend fun handleEvent(event: Event): Fbs2ActivityEvent?
    }
}
