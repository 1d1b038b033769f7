/*
 * Emits an empty event list whatever throwable it is given, without inspecting it.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel

import kotlinx.coroutines.flow.FlowCollector

// Returns empty list on database error
internal suspend fun FlowCollector<List<DefaultEventModel>>.emitNoEvents(e: Throwable) {
    emit(emptyList())
}
