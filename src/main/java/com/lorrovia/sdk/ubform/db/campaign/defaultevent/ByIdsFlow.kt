/*
 * Adapts a cursor flow into a flow of sorted default-event lists. The dao is handed to each
 * collector so rows can be read through its readModel extension.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ByIdsFlow(
    private val flow: Flow<Cursor>,
    private val dao: DefaultEventDaoImpl
) : Flow<List<DefaultEventModel>> {
    override suspend fun collect(collector: FlowCollector<List<DefaultEventModel>>) {
        // Each upstream cursor yields exactly one list downstream.
        flow.collect(ByIdsFlowCollector(collector, dao))
    }
}
