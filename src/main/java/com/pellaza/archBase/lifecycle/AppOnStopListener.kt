package com.pellaza.archBase.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.cancel

class AppOnStopListener : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Cancelling ends the owner's lifecycle scope for good, so coroutines launched in it later
        // never run, even after a restart.
        owner.lifecycle.coroutineScope.cancel()
    }
}
