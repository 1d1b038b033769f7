package com.pellaza.archBase.helpers

import kotlinx.coroutines.flow.Flow

/**
 * Parameter order differs between methods. restoreInt and restoreLong take the default before the
 * key, storeLong takes commit before the key, and storeFlag has no commit argument. Check each
 * signature before calling.
 */
interface IStorage {

    /** Returns the stored object of the given type, or null.*/
    fun <T> restoreObject(type: Class<T>, key: String): T?

    /** Store an element under specified key.*/
    fun <T> storeObject(value: T, key: String, commit: Boolean)

    /** Returns a list of elements, or null.*/
    fun <T : Any> restoreList(itemClass: Class<T>, key: String): List<T>?

    /** Store a list of elements under specified key.*/
    fun <T : Any> storeList(key: String, list: List<T>, commit: Boolean)

    /** Returns String value from storage.*/
    fun restoreString(key: String, defaultValue: String?): String?

    /** Saves String value into storage.*/
    fun storeString(key: String, value: String?, commit: Boolean)

    /** Returns an int element from storage or the default value.*/
    fun restoreInt(defaultValue: Int, key: String): Int
    /** Saves the int value into storage.*/
    fun storeInt(value: Int, key: String, commit: Boolean)

    /** Returns a long element from storage or the default value.*/
    fun restoreLong(defaultValue: Long, key: String): Long
    /** Saves the long value into storage.*/
    fun storeLong(value: Long, commit: Boolean, key: String)

    /** Returns a boolean value by key or the default value.*/
    fun isFlagEnabled(key: String, defaultValue: Boolean): Boolean

    /** Saves the boolean value into storage.*/
    fun setFlagEnabled(key: String, value: Boolean, commit: Boolean)

    /** Stores a boolean flag under specified key.*/
    fun storeFlag(key: String, value: Boolean)

    /** Checks whether such key exists in store.*/
    fun hasKey(key: String): Boolean

    /** Emits the key of each changed element.*/
    fun observeKeys(): Flow<String?>
}
