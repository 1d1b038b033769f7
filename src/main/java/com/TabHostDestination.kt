package com

/**
 * A destination that hosts the bottom tabs; it tells whether it opened on one of the tab roots.
 */
interface TabHostDestination {
    fun isTabRoot(): Boolean
}
