/*
 * Stores default-event campaigns, tracking values and a queue of event ids in the SQLite tables
 * defaultevents, defaulteventtracking and defaulteventqueue. Each operation runs its database work
 * inside queryFlow. Reads then map the resulting Cursor inside cursor.use, and the pure reads fall
 * back to an empty list, 0L or null through catch. Campaign modules are kept as a JSON array
 * string: insertModel writes it, readModel parses it back and updatePercentage rewrites it in
 * place.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.TargetingModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ModuleType
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.SystemEvent
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.factory.ModuleFactory
import com.lorrovia.sdk.ubform.utils.ext.queryFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import org.json.JSONArray
import org.json.JSONObject

internal class DefaultEventDaoImpl(
    @PublishedApi
    internal val database: SQLiteDatabase
) : DefaultEventDao {
    override fun getAll(): Flow<List<DefaultEventModel>> = database.queryFlow {
        it.rawQuery("SELECT * FROM defaultevents", null)
    }.map { cursor ->
        val list = mutableListOf<DefaultEventModel>()
        // Rows are parsed one by one with readModel, so a bad column or malformed modules JSON in
        // any row throws, and catch below replaces the whole result with an empty list.
        cursor.use { if (it.count != 0) while (it.moveToNext()) list.add(it.readModel()) }
        list.toList()
    }.catch { emit(listOf()) }

    @SuppressLint("Range")
    override fun getAppLaunchTime(): Flow<Long> = database.queryFlow {
        // The lastLaunchTime row is written by insertSystemEvent; a missing row gives 0L, and a
        // stored value that fails toLong throws into catch, which also yields 0L.
        it.rawQuery("SELECT * FROM defaulteventtracking WHERE id = ?", arrayOf("lastLaunchTime"))
    }.map { cursor ->
        cursor.use { if (it.moveToFirst()) it.getString(it.getColumnIndex("trackingData")).toLong() else 0L }
    }.catch { emit(0L) }

    @SuppressLint("Range")
    override fun updatePercentage(percentage: Int, campaignId: String): Flow<Unit> = database.queryFlow {
        // Campaign id can match several rows, and each is rewritten separately; there is no catch,
        // so JSON or update errors reach the collector.
        it.rawQuery("SELECT * FROM defaultevents WHERE campaignId = ?", arrayOf(campaignId))
    }.map { cursor ->
        cursor.use {
            while (it.moveToNext()) {
                val id = it.getString(it.getColumnIndex("id"))
                val modulesArray = JSONArray(it.getString(it.getColumnIndex("modules")))
                // Only modules that already hold a dicePercentage key change: with percentage 30,
                // {"dicePercentage":50} becomes {"dicePercentage":30}, while other modules are
                // written back unchanged.
                for (index in 0 until modulesArray.length()) {
                    val moduleObject = modulesArray.getJSONObject(index)
                    // only targeting modules carry a dice percentage
                    if (moduleObject.has("dicePercentage")) moduleObject.put("dicePercentage", percentage)
                }
                val values = ContentValues()
                values.put("modules", modulesArray.toString())
                // Each row is updated by its own id while the cursor over the campaign's rows is
                // still open.
                database.update("defaultevents", values, "id = ?", arrayOf(id))
            }
        }
    }

    override fun emptyEventQueue(): Flow<Int> = database.queryFlow { it.delete("defaulteventqueue", null, null) }

    @SuppressLint("Range")
    override fun getTracking(id: String): Flow<Long?> = database.queryFlow {
        it.rawQuery("SELECT * FROM defaulteventtracking WHERE id = ?", arrayOf(id))
    }.map { cursor ->
        cursor.use { if (it.moveToFirst()) it.getString(it.getColumnIndex("trackingData")).toLongOrNull() else null }
    }.catch { emit(null) }

    @SuppressLint("Range")
    override fun getLastFetchTime(): Flow<Long> = database.queryFlow {
        // No ORDER BY, so the value comes from whichever row SQLite returns first; an empty table
        // gives 0L.
        it.rawQuery("SELECT lastModifiedAt FROM defaultevents", null)
    }.map { cursor ->
        cursor.use { if (it.moveToFirst()) it.getLong(it.getColumnIndex("lastModifiedAt")) else 0L }
    }.catch { emit(0L) }

    @SuppressLint("Range")
    override fun updateTracking(value: Any, id: String, keepExisting: Boolean): Flow<Int> = database.queryFlow {
        val values = ContentValues()
        values.put("id", id)
        values.put("trackingData", value.toString())
        // When the id conflicts with an existing row, CONFLICT_IGNORE keeps the old trackingData
        // and insertWithOnConflict returns -1, while CONFLICT_REPLACE overwrites it. The value is
        // stored through toString, so 1500L is saved as "1500".
        val conflict = if (keepExisting) SQLiteDatabase.CONFLICT_IGNORE else SQLiteDatabase.CONFLICT_REPLACE
        it.insertWithOnConflict("defaulteventtracking", null, values, conflict).toInt()
    }

    override fun getByIds(ids: List<String>): Flow<List<DefaultEventModel>> = database.queryFlow {
        // joinToString uses ", " by default, so three ids produce "?, ?, ?", which are bound in
        // order to the ids array.
        val placeholders = ids.joinToString { "?" }
        it.rawQuery("SELECT * FROM defaultevents WHERE id IN ($placeholders)", ids.toTypedArray())
    }.map { cursor ->
        val list = mutableListOf<DefaultEventModel>()
        cursor.use { if (it.count != 0) while (it.moveToNext()) list.add(it.readModel()) }
        list.toList()
    }.catch { emit(listOf()) }

    override fun insertSystemEvent(systemEventData: SystemEventData): Flow<Int> =
        if (systemEventData.get<SystemEvent?>("systemEvent") == SystemEvent.APP_LAUNCH) {
            // Only APP_LAUNCH writes anything, and it replaces lastLaunchTime, which
            // getAppLaunchTime reads back; every other event emits 0 without touching the
            // database.
            updateTracking(systemEventData.get<Long?>("currentTimeMillis").toString(), "lastLaunchTime", false)
        } else flowOf(0)

    override fun addEventToQueue(id: String, createdAt: String): Flow<Unit> = database.queryFlow {
        // If the row conflicts with a table constraint, OR IGNORE skips it, so the first createdAt
        // stored for that id stays.
        it.execSQL("INSERT OR IGNORE INTO defaulteventqueue (id, createdAt) VALUES (?, ?)", arrayOf(id, createdAt))
    }

    override fun deleteSingleTrackingRecord(id: String): Flow<Unit> = database.queryFlow {
        it.execSQL("DELETE FROM defaulteventtracking WHERE id = ?", arrayOf(id))
    }

    @SuppressLint("Range")
    override fun getEventsInQueue(): Flow<List<String>> = database.queryFlow {
        it.rawQuery("SELECT * FROM defaulteventqueue", null)
    }.map { cursor ->
        val ids = mutableListOf<String>()
        // Only ids are returned, in the order SQLite yields them; createdAt is not read.
        cursor.use { while (it.moveToNext()) ids.add(it.getString(it.getColumnIndex("id"))) }
        ids.toList()
    }.catch { emit(listOf()) }

    override suspend fun refreshAll(list: ArrayList<DefaultEventModel>): Flow<Unit> {
        // The current rows are read before the write block runs, taking the first list getAll
        // emits; a failed read arrives as an empty list and is therefore treated as a first fetch.
        val currentItems = getAll().toList()[0]
        val isFirstFetch = currentItems.isEmpty()
        return database.queryFlow { db ->
            val newIds = list.map { it.id }
            if (!isFirstFetch) {
                // Tracking rows are removed for campaigns that disappear: with current ids [a, b]
                // and new ids [b, c], only a's tracking row is deleted, and b's is kept.
                currentItems.filter { it.id !in newIds }
                    .forEach { db.delete("defaulteventtracking", "id = ?", arrayOf(it.id)) }
            }
            // Every campaign row is then dropped and the new list inserted, so defaultevents ends
            // up holding exactly the given list.
            db.delete("defaultevents", null, null)
            list.forEach { insertModel(it, db) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> SystemEventData.get(key: String): T {
        // Returns the value only when the key exists and holds a T; otherwise null is cast to T,
        // so callers ask for a nullable T.
        return if (data.containsKey(key) && data[key] is T) data[key] as T else null as T
    }

    /**
     * Reads from the cursor's current position. lastModifiedAt is not passed to the model;
     * getLastFetchTime reads it separately.
     */
    private fun Cursor.readModel(): DefaultEventModel {
        val id = getString(getColumnIndex("id"))
        val campaignId = getString(getColumnIndex("campaignId"))
        val targetingId = getString(getColumnIndex("targetingId"))
        val formId = getString(getColumnIndex("campaignFormId"))
        val modulesArray = JSONArray(getString(getColumnIndex("modules")))
        // The JSON array parsed here has the shape that insertModel and updatePercentage write.
        val modules = ModuleFactory.getModules(modulesArray)
        val bannerPosition = getString(getColumnIndex("bannerPosition"))
        val createdAt = getString(getColumnIndex("createdAt"))
        val resetDuration = getLong(getColumnIndex("resetDuration"))

        val defaultEvent = DefaultEventModel(
            id = id,
            campaignId = campaignId,
            targetingId = targetingId,
            campaignFormId = formId,
            modules = modules,
            bannerPosition = bannerPosition,
            createdAt = createdAt,
            resetDuration = resetDuration
        )
        return defaultEvent
    }

    private fun insertModel(defaultEvent: DefaultEventModel, database: SQLiteDatabase) {
        val modulesArray = JSONArray()
        defaultEvent.modules.forEach { module ->
            val moduleObject = JSONObject()
            moduleObject.put("type", module.type.type)
            moduleObject.put("value", module.value.toString())
            moduleObject.put("comparison", module.comparison.type)
            moduleObject.put("rule", module.rule.type)

            // dicePercentage is written only for TARGETING modules, and the cast relies on that
            // type being a TargetingModule.
            if (module.type == ModuleType.TARGETING) moduleObject.put("dicePercentage", (module as TargetingModule).dicePercentage)
            // Extras are copied last, so an extras key such as "rule" overwrites the field written
            // above.
            module.extras.forEach { (key, value) -> moduleObject.put(key, value) }

            modulesArray.put(moduleObject)
        }

        val sqlInsertContentValues = ContentValues()
        sqlInsertContentValues.put("id", defaultEvent.id)
        sqlInsertContentValues.put("campaignId", defaultEvent.campaignId)
        sqlInsertContentValues.put("targetingId", defaultEvent.targetingId)
        sqlInsertContentValues.put("campaignFormId", defaultEvent.campaignFormId)
        sqlInsertContentValues.put("modules", modulesArray.toString())
        sqlInsertContentValues.put("bannerPosition", defaultEvent.bannerPosition)
        sqlInsertContentValues.put("createdAt", defaultEvent.createdAt)
        sqlInsertContentValues.put("resetDuration", defaultEvent.resetDuration)
        // This column is what getLastFetchTime reads back.
        sqlInsertContentValues.put("lastModifiedAt", defaultEvent.lastModifiedAt)
        database.insert("defaultevents", null, sqlInsertContentValues)
    }
}
