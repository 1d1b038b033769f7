/*
 * Lists list screen phases; isEmpty is true only for EMPTY.
 */
package com.pellaza.archBase.lce

@Deprecated("")
enum class ListScreenState {
    INITIAL,
    LOADING,
    EMPTY,
    REFRESH,
    RETRY,
    LETS_ROCK;

    fun isEmpty(): Boolean = this == EMPTY
}
