package com.pellaza.archBase.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.cancel

class AppOnStopListener : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancelling ends the owner's lifecycle scope for good, so it waits for destroy: a stopped
        // owner may start again and launch coroutines in it.
        owner.lifecycle.coroutineScope.cancel()
    }
}
