/*
 * Turns a plain fragment into a coroutine scope. Its coroutines run on Dispatchers.IO as children
 * of job, and onDestroy cancels them all.
 */
package com.pellaza.archBase.coroutines.scopes

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

@Deprecated("")
public open class ScopedFragment : Fragment(), CoroutineScope {
    public override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    public open val job: Job = Job()

    @CallSuper
    public override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
