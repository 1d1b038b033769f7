package com.lorrovia.sdk.ubform.db.campaign

import com.lorrovia.sdk.ubform.eventengine.CampaignModel
import kotlinx.coroutines.flow.Flow

/**
 * Every operation returns a Flow, so callers must collect it to receive the resulting Int, model
 * or list.
 */
internal interface CampaignDao {
    /**
     * Saves campaigns.
     */
    fun insertCampaigns(campaigns: List<CampaignModel>): Flow<Int>

    /**
     * Update the campaigns on the database
     */
    fun updateCampaigns(campaigns: List<CampaignModel>): Flow<Int>

    /**
     * Finds campaign by id and version.
     */
    fun findCampaignByVersion(campaignId: Long, campaignVersion: String): Flow<CampaignModel>

    /**
     * Updates a campaign, given its id, with an integer value.
     */
    fun updateCampaign(value: Int, campaignId: String): Flow<Int>

    /**
     * Gets all campaigns.
     */
    fun getCampaigns(): Flow<CampaignRepresentationList>
}
