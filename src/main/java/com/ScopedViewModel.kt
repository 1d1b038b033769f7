/*
 * Keeps named closeables and closes each one on clearing.
 */
package com

class ScopedViewModel : BaseViewModel() {
    val closeables = mutableMapOf<String, Closeable2>()

    override fun onCleared() {
        closeables.forEach { it.value.close() }
    }
}
