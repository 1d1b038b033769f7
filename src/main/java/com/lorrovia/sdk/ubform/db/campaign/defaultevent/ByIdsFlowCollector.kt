/*
 * Reads every cursor row into a model, closes the cursor, then emits the models sorted by order.
 * An empty cursor emits an empty list.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel

import kotlinx.coroutines.flow.FlowCollector

internal class ByIdsFlowCollector(
    private val collector: FlowCollector<List<DefaultEventModel>>,
    private val dao: DefaultEventDaoImpl
) : FlowCollector<Cursor> {
    override suspend fun emit(value: Cursor) {
        val models = mutableListOf<DefaultEventModel>()
        value.use {
            if (it.count != 0) {
                while (it.moveToNext()) {
                    // readModel is called inside the dao's scope, on the cursor's current row.
                    models += with(dao) { it.readModel() }
                }
            }
        }
        // For example, orders 3, 1, 2 come out as 1, 2, 3.
        collector.emit(models.sortedWith(DefaultEventModelComparator()))
    }
}
