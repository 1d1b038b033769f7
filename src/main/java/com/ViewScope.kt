/*
 * Coroutine scope bound to a View that borrows its context from a wrapped scope. It runs a session
 * attach inside coroutineScope, sharing one atomic pending-session slot.
 */
package com

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ViewScope(
    override val view: View,
    val binder: ViewBinder,
    private val scope: CoroutineScope
) : CoroutineScope, ViewAttacher {

    /**
     * Starts empty and is passed to SessionBlock on each attach.
     */
    val pendingSession = AtomicReference<PendingSession<SessionHandle>?>(null)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Returns Nothing, so callers never resume normally and can only leave through an exception
     * such as cancellation.
     */
    override suspend fun attach(param: Session): Nothing {
        val attachBlock = AttachBlock(param, this)
        val pendingBlock = PendingBlock(this, null)
        coroutineScope(SessionBlock(attachBlock, pendingSession, pendingBlock, null))
    }
}
