/*
 * Defines the storage operations for default events and system events. Every operation except
 * saveDefaultEvents returns a Flow, so its result arrives only when that Flow is collected;
 * saveDefaultEvents is a suspend call instead.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import com.lorrovia.sdk.ubform.eventengine.CampaignModel
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import kotlinx.coroutines.flow.Flow

/**
 * Silences a lint rule on function count for this interface, which declares thirteen functions.
 */
@Suppress("TooManyFunctions")
internal interface DefaultEventDao {

    fun insertDefaultEvents(events: List<DefaultEvent>): Flow<List<Long>>

    suspend fun saveDefaultEvents(events: ArrayList<CampaignModel>)

    fun deleteDefaultEvent(eventId: String): Flow<Unit>

    fun clearDefaultEvents(): Flow<Int>

    fun observeDefaultEvents(): Flow<List<DefaultEvent>>

    fun insertSystemEvent(systemEvent: SystemEventData): Flow<Int>

    /**
     * The emitted list may be null, so collectors must handle that case.
     */
    fun getDefaultEvents(): Flow<DefaultEventList?>

    fun getAllEvents(): Flow<Map<String, Any>>

    fun getEventCount(): Flow<Long>

    fun removeEvent(eventName: String, campaignId: String): Flow<Unit>

    /**
     * Emits null when the implementation finds no event for the id.
     */
    fun getDefaultEvent(eventId: String): Flow<DefaultEvent?>

    fun updateEventValue(value: Any, eventName: String, isPercentage: Boolean): Flow<Int>

    fun updatePercentage(percentage: Int, eventId: String): Flow<Int>
}
