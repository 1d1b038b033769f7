package com.pellaza.archBase.liveData

/**
 * Runs block with the value only when it is not null.
 */
internal inline fun <T> checkForNull(value: T?, block: (T & Any) -> Unit) {
    if (value != null) block(value)
}
