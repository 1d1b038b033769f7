/*
 * Receives the ON_START event once registered on a Lifecycle with addObserver; the handler body is
 * empty.
 */
package com.pellaza.analytics.api

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ForegroundObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
    }
}
