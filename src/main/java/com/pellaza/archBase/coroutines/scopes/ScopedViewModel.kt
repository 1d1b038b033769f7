/*
 * Makes a view model a coroutine scope on Dispatchers.IO. When the view model is cleared, it runs
 * the registered callbacks and then cancels the Job.
 */
package com.pellaza.archBase.coroutines.scopes

import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

public open class ScopedViewModel : ViewModel(), CoroutineScope {
    /**
     * Null entries are skipped when onCleared runs the list.
     */
    public val onClearedCallbacks: MutableList<(() -> Unit)?> = mutableListOf()

    public final override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    @PublishedApi
    internal open val job: Job = Job()

    @CallSuper
    public final override fun onCleared() {
        super.onCleared()
        onClearedCallbacks.forEach(action = {
            it?.invoke()
        })
        // This runs after the callbacks, so the Job is still active while they execute.
        job.cancel()
    }
}
