package com.pellaza.uikit

import androidx.compose.runtime.Immutable

@Immutable
fun interface UiEventDispatcher<in Event : Any> {
    fun dispatch(event: Event)

    companion object {
        /** A dispatcher that drops every event (previews). */
        fun <Event : Any> empty() = UiEventDispatcher<Event> {}
    }
}
