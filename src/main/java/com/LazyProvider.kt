package com

/**
 * Gives a value that may not be known yet: each get() asks again, and null means not yet known.
 */
fun interface LazyProvider<T> {
    fun get(): T?
}
