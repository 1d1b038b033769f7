/*
 * Holds the last recorded timestamp as a mutable Long that starts at zero.
 */
package com.pellaza.uikit.textField

internal class DebounceState {
    @JvmField
    var lastTimestamp: Long = 0L
}
