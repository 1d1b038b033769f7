/*
 * Calls node.r, then action.a(node); node.s runs in finally, even on failure.
 */
package com

private class ShowToolbarCoroutine(
    private val node: d5h,
    private val action: u4h
) {
    suspend operator fun invoke() {
        try {
            node.r?.invoke()
            action.a(node)
        } finally {
            node.s?.invoke()
        }
    }
}
