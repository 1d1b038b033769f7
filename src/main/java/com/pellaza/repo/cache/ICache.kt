/*
 * Declares a write-only cache contract that stores any value under any key.
 */
package com.pellaza.repo.cache

interface ICache {
    fun put(key: Any, value: Any)
}
