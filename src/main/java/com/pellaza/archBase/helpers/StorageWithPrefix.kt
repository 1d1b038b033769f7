/*
 * Wraps another IStorage so that every key is namespaced by a prefix: each method prepends the
 * prefix and forwards the call to the wrapped storage unchanged. All overrides are final, so a
 * subclass can change only the prefix. observeKeys reverses the mapping by keeping only prefixed
 * keys and stripping the prefix. Two wrappers with the same prefix over one storage share their
 * keys.
 */
package com.pellaza.archBase.helpers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

open class StorageWithPrefix(
        private val storage: IStorage,
        open val prefix: String
) : IStorage {

    final override fun storeString(key: String, value: String?, commit: Boolean) {
        storage.storeString("$prefix$key", value, commit)
    }

    final override fun restoreString(key: String, defaultValue: String?): String? =
            storage.restoreString("$prefix$key", defaultValue)

    final override fun <T : Any> restoreList(itemClass: Class<T>, key: String): List<T>? =
            storage.restoreList(itemClass, "$prefix$key")

    final override fun storeFlag(key: String, commit: Boolean) {
        storage.storeFlag("$prefix$key", commit)
    }

    final override fun <T : Any> storeList(key: String, list: List<T>, commit: Boolean) {
        storage.storeList("$prefix$key", list, commit)
    }

    final override fun storeInt(value: Int, key: String, commit: Boolean) {
        storage.storeInt(value, "$prefix$key", commit)
    }

    final override fun <T> restoreObject(type: Class<T>, key: String): T? =
            storage.restoreObject(type, "$prefix$key")

    final override fun <T> storeObject(value: T, key: String, commit: Boolean) {
        storage.storeObject(value, "$prefix$key", commit)
    }

    final override fun restoreInt(default: Int, key: String): Int =
            storage.restoreInt(default, "$prefix$key")

    final override fun setFlagEnabled(key: String, value: Boolean, commit: Boolean) {
        storage.setFlagEnabled("$prefix$key", value, commit)
    }

    final override fun isFlagEnabled(key: String, default: Boolean): Boolean =
            storage.isFlagEnabled("$prefix$key", default)

    // Null keys (emitted when the preferences are cleared) pass through unchanged.
    final override fun observeKeys(): Flow<String?> {
        // With prefix "user_", a change to "user_token" emits "token", "other" is dropped, and a
        // key equal to the prefix emits an empty string; an empty prefix passes every key.
        return storage.observeKeys().filter { it == null || it.startsWith(prefix) }.map { it?.substring(prefix.length) }
    }

    final override fun storeLong(value: Long, commit: Boolean, key: String) {
        storage.storeLong(value, commit, "$prefix$key")
    }

    final override fun restoreLong(default: Long, key: String): Long =
        storage.restoreLong(default, "$prefix$key")

    final override fun hasKey(key: String): Boolean {
        return storage.hasKey("$prefix$key")
    }
}
