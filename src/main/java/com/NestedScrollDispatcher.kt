/*
 * Forwards pre-scroll and pre-fling calls to the ancestor found from parentNode when that node is
 * attached, returning VelocityResult(0) when no target is found. It also exposes a coroutine
 * scope, which must be set before scope is read.
 */
package com

class NestedScrollDispatcher {
    var parentNode: DelegatingNode? = null
    var fallbackNode: DelegatingNode? = null
    var coroutineScope: CoroutineScope? = null

    private var coroutineScopeProvider = { coroutineScope }
    /**
     * Unlike pre-fling, pre-scroll falls back to fallbackNode when parentNode is null, detached or
     * yields no ancestor.
     */
    suspend fun dispatchPreScroll(available: Long, source: Long): VelocityResult {
        return (if (findAncestor(parentNode) == null) fallbackNode else findAncestor(parentNode))
            ?.onPreScroll(available, source)
            ?: VelocityResult(0)
    }

    suspend fun dispatchPreFling(available: Long): VelocityResult {
        return findAncestor(parentNode)?.onPreFling(available)
            ?: VelocityResult(0)
    }

    private fun findAncestor(node: DelegatingNode?): DelegatingNode? {
        return if (node == null || !node.isAttached) null else NodeChainUtils.findAncestor(node)
    }

    /**
     * Reads coroutineScope through the provider and throws when it is still null.
     */
    val scope: CoroutineScope get() = coroutineScopeProvider()
        ?: error("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")

}
