/*
 * Persists strings, numbers, flags and Gson-encoded lists and objects in one SharedPreferences
 * instance, and exposes its key changes as a Flow. Each write opens an editor, makes a single
 * change and ends in commitOrApply, so the caller's commit flag chooses between a blocking commit
 * and an asynchronous apply. Lists and objects are kept as JSON strings, so a restore must name
 * the type they were stored with. observeKeys hands out one lazily built cold flow, and each
 * collection of it registers its own change listener.
 */
package com.pellaza.archBase.helpers

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pellaza.archBase.log.FbsLog
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class StorageImpl(
    private val prefs: SharedPreferences,
    private val gson: Gson
) : IStorage {
    override fun storeString(key: String, value: String?, commit: Boolean) {
        prefs.edit()
                .putString(key, value)
                .commitOrApply(commit)
    }

    override fun restoreString(key: String, defaultValue: String?): String? =
            prefs.getString(key, defaultValue)

    /**
     * A missing key reads as an empty string, which Gson turns into null, so the result is null
     * rather than an empty list.
     */
    override fun <T : Any> restoreList(itemClass: Class<T>, key: String): List<T>? {
        val json = prefs.getString(key, "")

        // Builds the runtime type List<itemClass>, since T is erased and Gson needs the element class to
        // build elements of itemClass.
        val type = TypeToken.getParameterized(List::class.java, itemClass).type
        return gson.fromJson<List<T>>(json, type) as ArrayList<T>?
    }

    override fun <T : Any> storeList(key: String, list: List<T>, commit: Boolean) {
        prefs.edit()
                .putString(key, gson.toJson(list))
                .commitOrApply(commit)
    }

    /**
     * Removes the key instead of writing a value, so hasKey then returns false and every restore
     * falls back to its default.
     */
    override fun storeFlag(key: String, commit: Boolean) {
        prefs.edit()
                .remove(key)
                .commitOrApply(commit)
    }

    override fun storeInt(value: Int, key: String, commit: Boolean) {
        prefs.edit()
                .putInt(key, value)
                .commitOrApply(commit)
    }

    /**
     * Same lookup as restoreList: an absent key reads as an empty string and returns null.
     */
    override fun <T> restoreObject(type: Class<T>, key: String): T? {
        val json = prefs.getString(key, "")
        return gson.fromJson(json, type)
    }

    override fun <T> storeObject(value: T, key: String, commit: Boolean) {
        prefs.edit()
                .putString(key, gson.toJson(value))
                .commitOrApply(commit)
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a non-int value, for example
     * one written by storeLong.
     */
    override fun restoreInt(default: Int, key: String): Int = prefs.getInt(key, default)


    override fun setFlagEnabled(key: String, value: Boolean, commit: Boolean) {
        prefs.edit()
                .putBoolean(key, value)
                .commitOrApply(commit)
    }

    override fun isFlagEnabled(key: String, default: Boolean): Boolean =
            prefs.getBoolean(key, default)

    override fun observeKeys(): Flow<String?> = changesLazy.value

    override fun storeLong(value: Long, commit: Boolean, key: String) {
        prefs.edit()
            .putLong(key, value)
            .commitOrApply(commit)
    }

    override fun restoreLong(default: Long, key: String): Long {
        return prefs.getLong(key, default)
    }

    override fun hasKey(key: String): Boolean {
        return prefs.contains(key)
    }

    /**
     * commit writes to disk before returning, and its success result is dropped here; apply
     * updates memory at once and writes to disk later.
     */
    private fun SharedPreferences.Editor.commitOrApply(commit: Boolean) {
        if (commit) {
            commit()
        } else {
            apply()
        }
    }

    // Emits the key of every changed preference while collected; the listener is removed when collection stops.
    private val changesLazy = lazy {
        callbackFlow<String?> {
            @Suppress("TooGenericExceptionCaught")
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                FbsLog.d("obsr.pref.key") { key }

                // A send to a closed channel is dropped; the catch keeps any other exception out
                // of the preferences callback.
                try {
                    trySend(key)
                } catch (e: Exception) {
                    FbsLog.e(throwable = e)
                }
            }

            // SharedPreferences holds listeners weakly; the awaitClose block keeps this one
            // referenced, so it stays registered while the flow is collected.
            prefs.registerOnSharedPreferenceChangeListener(listener)
            // A null key first: collectors re-read what changed before the listener was in.
            trySend(null)

            // Suspends until the collector cancels, then unregisters, so a finished collection
            // leaves no listener behind.
            awaitClose {
                prefs.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }
    }
}
