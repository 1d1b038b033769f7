/*
 * Models a screen's load state as initial loading, content holding a value, or an error; content
 * and error also carry a refresh flag.
 */
package com.pellaza.archBase.lce

sealed class LceState<out T> {

    sealed class Loading<out T> : LceState<T>() {

        data object Initial : Loading<Nothing>()
    }

    data class Content<T : Any>(val value: T, val isRefreshing: Boolean = false) : LceState<T>()

    data class Error(val error: Throwable? = null, val isRefreshing: Boolean = false) : LceState<Nothing>()

}
