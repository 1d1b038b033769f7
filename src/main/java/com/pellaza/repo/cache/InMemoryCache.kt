/*
 * Implements ICache with a thread-safe ConcurrentHashMap, where a repeated key replaces its value
 * and get returns null for unknown keys.
 */
package com.pellaza.repo.cache

import java.util.concurrent.ConcurrentHashMap

class InMemoryCache : ICache {
    private val entries = ConcurrentHashMap<Any, Any>()
    override fun put(key: Any, value: Any) {
        entries[key] = value
    }

    fun get(key: Any): Any? = entries[key]
}
