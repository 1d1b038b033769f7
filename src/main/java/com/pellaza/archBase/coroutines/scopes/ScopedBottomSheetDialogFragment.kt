/*
 * Gives a bottom sheet dialog fragment a coroutine scope on Dispatchers.IO. Its Job is cancelled
 * in onDestroy, which stops the coroutines still running in it.
 */
package com.pellaza.archBase.coroutines.scopes

import androidx.annotation.CallSuper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

public abstract class ScopedBottomSheetDialogFragment : BottomSheetDialogFragment(), CoroutineScope {
    /**
     * Read anew on each access, so if a subclass overrides job, that Job is the parent used here.
     */
    public override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    public open val job: Job = Job()

    @CallSuper
    public override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
