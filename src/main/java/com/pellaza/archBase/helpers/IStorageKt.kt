package com.pellaza.archBase.helpers

/** Delegate for reading and writing a String value under the same key.*/
fun IStorage.stringDelegate() = StorageDelegate<String?>(::restoreString, ::storeString, null, false)
/** Delegate for reading and writing an int value under the same key.*/
fun IStorage.intDelegate() = StorageDelegate(
    { key: String, defaultValue: Int -> restoreInt(defaultValue, key) },
    { key: String, value: Int, commit: Boolean -> storeInt(value, key, commit) },
    200,
    false
)
/** Delegate for reading and writing a boolean flag under the same key.*/
fun IStorage.flagDelegate() = StorageDelegate(this::isFlagEnabled,this::setFlagEnabled, false, false)
/** Delegate for reading and writing a boolean flag under the same key, backed by this storage's state.*/
fun IStorage.flagFlowDelegate() = StateStorageDelegate(this::isFlagEnabled,this::setFlagEnabled, false, false, this)
/** Delegate for reading and writing a long value under the same key.*/
fun IStorage.longDelegate() = StorageDelegate(
    { key: String, defaultValue: Long -> restoreLong(defaultValue, key) },
    { key: String, value: Long, commit: Boolean -> storeLong(value, commit, key) },
    0L,
    false
)
/** Delegate for reading and writing a list under the same key; null until one is stored.*/
inline fun <reified T : Any> IStorage.list() = StorageDelegate<List<T>?>(
    { key: String, _: List<T>? -> restoreList(T::class.java, key) },
    { key: String, value: List<T>?, commit: Boolean -> storeList(key, value.orEmpty(), commit) },
    null,
    false
)

/**
 * Returns a decorator that adds the prefix string to provided keys.
 */
fun IStorage.withPrefix(prefix: String): IStorage {
    // Each call builds a new wrapper around this storage. The receiver itself is not changed, so
    // its unprefixed keys can still be reached directly.
    return StorageWithPrefix(this, prefix)
}
