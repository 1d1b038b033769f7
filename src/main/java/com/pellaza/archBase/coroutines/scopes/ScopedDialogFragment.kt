/*
 * Makes an AppCompat dialog fragment a coroutine scope. Work runs on Dispatchers.IO under one Job,
 * which onDestroy cancels after the superclass teardown.
 */
package com.pellaza.archBase.coroutines.scopes

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatDialogFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

public open class ScopedDialogFragment : AppCompatDialogFragment(), CoroutineScope {
    public override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    protected open val job: Job = Job()

    @CallSuper
    public override fun onDestroy() {
        super.onDestroy()
        // A cancelled Job stays cancelled, so coroutines launched after destroy start already
        // cancelled.
        job.cancel()
    }
}
