package com.pellaza.uikit

import androidx.compose.runtime.Immutable

@Immutable
fun interface UiEventDispatcher<in Event : Any> {
    fun dispatch(event: Event)
}
