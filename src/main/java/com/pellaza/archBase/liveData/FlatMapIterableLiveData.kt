package com.pellaza.archBase.liveData

import androidx.lifecycle.MediatorLiveData

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

/**
 * A MediatorLiveData that is also a coroutine scope: by default, launches run on the IO dispatcher
 * under this object's own job.
 */
class FlatMapIterableLiveData<T, R> : MediatorLiveData<R>(), CoroutineScope {

    val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    override fun onInactive() {
        super.onInactive()
        // Only the children are cancelled, so the job stays active and later launches still run
        // once observers return.
        job.cancelChildren()
    }
}
