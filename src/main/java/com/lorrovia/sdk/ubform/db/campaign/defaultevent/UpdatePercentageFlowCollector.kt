/*
 * Consumes a cursor of defaultevents rows for one campaign. It rebuilds that campaign's modules
 * JSON through ModuleFactory and writes the result back to the table.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.content.ContentValues
import android.database.Cursor

import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ModuleType
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.factory.ModuleFactory

import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONArray
import org.json.JSONObject

/**
 * Rewrites the stored modules of a campaign with the given dice percentage
 * and emits the number of updated rows.
 */
internal class UpdatePercentageFlowCollector<T>(
    private val collector: FlowCollector<Int>,
    private val daoImpl: DefaultEventDaoImpl,
    private val campaignId: String,
    private val percentage: Int
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast requires the upstream to emit a Cursor; use closes it on both paths.
        var modified = 0
        (value as Cursor).use {
            // An empty cursor skips the update, so 0 is emitted.
            if (it.count != 0) {
                it.moveToFirst()
                // Only the first row's modules are read, but the update below matches every row
                // with this campaignId. All such rows therefore receive this one rewritten array.
                val modulesJson = JSONArray(it.getString(it.getColumnIndex("modules")))
                val moduleList = ModuleFactory.createModules(modulesJson)
                val jsonModules = JSONArray()
                moduleList.forEach { module ->
                    val moduleJson = JSONObject()
                    moduleJson.put("type", module.type.key)
                    moduleJson.put("value", module.value.toString())
                    moduleJson.put("comparison", module.comparison.key)
                    moduleJson.put("rule", module.rule.key)
                    // Only TARGETING modules get dicePercentage; other types are written back
                    // without it.
                    if (module.type == ModuleType.TARGETING) {
                        moduleJson.put("dicePercentage", percentage)
                    }
                    // Extras are put after the fixed keys, so an extra named type, value,
                    // comparison, rule or dicePercentage overwrites that key.
                    module.extras.forEach { extra ->
                        moduleJson.put(extra.key, extra.value)
                    }
                    jsonModules.put(moduleJson)
                }
                val contentValues = ContentValues()
                contentValues.put("modules", jsonModules.toString())
                modified = daoImpl.database.update("defaultevents", contentValues, "campaignId = ? ", arrayOf(campaignId))
            }
        }
        collector.emit(modified)
    }
}
