package com.lorrovia.sdk.ubform.eventengine.defaultevents.dispatcher

import com.lorrovia.sdk.ubform.LorroviaInternal
import com.lorrovia.sdk.ubform.LorroviaInternalInterface
import com.lorrovia.sdk.ubform.db.campaign.defaultevent.DefaultEventDao
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel
import com.lorrovia.sdk.ubform.sdk.banner.BannerPosition
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignManager
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignService
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DefaultEventDispatcher(
    private val campaignService: CampaignService,
    private val campaignManager: CampaignManager,
    private val coroutineScope: CoroutineScope,
    private val eventDao: DefaultEventDao
) : BannerDispatcher {
    private val lorroviaInternal: LorroviaInternalInterface = LorroviaInternal.instance

    /**
    Method that will display the campaign form through the campaign manager; in a Unity build the form is left to the Unity side
    Returns true if the form was successfully displayed (always true in a Unity build)
    Returns false if the form was not successfully displayed
     */
    private suspend fun show(model: DefaultEventModel): Boolean {
        // An exception or an empty flow (first() throws on no element) both end in false, so the
        // form is never shown without its data.
        val formFlow = campaignService.getCampaignForm(model.formId, ConcurrentHashMap())
        val paramModel =
            try {
                formFlow.first()
            } catch (e: Throwable) {
                null
            }
                ?: return false

        // The copy carries the current display logic and the banner position of this event; the
        // copy is what gets shown.
        val modelCopy =
            paramModel.copy(displayLogic = lorroviaInternal.getDisplayLogic(), position = BannerPosition.fromString(model.bannerPosition))
        lorroviaInternal.getTheme()?.let { modelCopy.mergeTheme(it) }

        var result = false
        // Campaign display runs on the main thread; result is set inside this block and read after
        // it returns.
        withContext(Dispatchers.Main) {
            if (isUnityEnv()) {
                result = true
                lorroviaInternal.getSdkCallback()
            } else {
                result = campaignManager.showCampaign(modelCopy, model.campaignGroupID, null)
            }
        }
        return result
    }

    override suspend fun onEventCreated(model: DefaultEventModel) {
        // Async code runs on separate thread so that it won't block the UI
        return coroutineScope.async(Dispatchers.IO) {
            // Only when nothing is stored yet under the campaign's shown key
            val key = "${model.campaignGroupID}$CAMPAIGN_SHOWN"
            // The shown key is only written after a successful show, so events of a campaign
            // already shown are not removed.
            if (eventDao.getEventValue(key).first() == null) {
                eventDao.removeEvent(model.campaignGroupID, model.eventValue).first()
            }
        }.await()
    }

    override suspend fun refreshEvents() {
        val lastEventFetchedTime =
            eventDao.getAllEvents().first()
        val timeFromLastFetch = System.currentTimeMillis() - lastEventFetchedTime
        if (timeFromLastFetch > TIME_BETWEEN_REFRESHES) {
            campaignManager.fetchCampaigns().first()
        }
    }

    override fun onEventDisplay() {
        coroutineScope.launch(Dispatchers.IO) {
            val events = eventDao.clearDefaultEvents().first()
            // With no stored events, campaigns are not fetched at all.
            if (events.isEmpty()) return@launch
            val campaigns = campaignManager.fetchCampaigns().first()
            eventDao.insertDefaultEvents(events).first().forEach { event ->
                // Filter available campaign models to the ones mapped to this event.
                val eventCampaigns = campaigns.filter { campaign -> campaign.campaignId == event.campaignGroupID }

                // show default events present in the database
                if (eventCampaigns.isNotEmpty()) {
                    // Shown flag and last-shown time are written only when show returns true, so a
                    // failed show can be retried later.
                    if (show(event)) {
                        //  Only update if campaign is successfully shown
                        eventDao.updateEventValue(true, "${event.campaignGroupID}$CAMPAIGN_SHOWN", true).first()
                        eventDao.getEventCount().first()
                        // Stored in whole seconds as text, e.g. 12,345 ms becomes "12".
                        eventDao.updateEventValue(
                            (Calendar.getInstance().timeInMillis / 1000).toString(),
                            "${event.campaignGroupID}$CAMPAIGN_LAST_SHOWN_TIME",
                            true
                        ).first()
                    }
                }
            }
        }
    }

    // Build type of this SDK compared against the Unity build type
    private fun isUnityEnv() = "sdk" == "unity"

    companion object {
        /**
         * Keys put the campaign group ID first, e.g. "abc" gives "abcCampaignShown:".
         */
        private const val CAMPAIGN_SHOWN = "CampaignShown:"
        private const val CAMPAIGN_LAST_SHOWN_TIME = "CampaignLastShownTime:"
        /**
         * 43,200,000 ms is 12 hours; a refresh fetches only once more than that has passed.
         */
        private const val TIME_BETWEEN_REFRESHES = 43200000L
    }
}
