/*
 * Middleware provider base that is also a CoroutineScope; subclasses cannot override its final
 * coroutineContext.
 */
package com.pellaza.archBase.store

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope

abstract class ActivityScopedMiddlewareProvider<A : Action> : BaseMiddlewareProvider<A>(), CoroutineScope {
    final override val coroutineContext: CoroutineContext
        get() = throw NullPointerException()
}
