package com.pellaza.analytics.gtm

import com.pellaza.analytics.api.ITracker
import com.pellaza.analytics.api.StatisticsEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Email, phone number and session-start calls do nothing in this tracker.
 */
class GtmTracker : ITracker {

    private val scope: CoroutineScope? = null

    override fun setUserEmail(email: String) {
    }

    override fun setPhoneNumber(phoneNumber: String) {
    }

    override fun clearEmail() {
    }

    override fun startSession() {
    }

    override fun endSession() {

        scope?.launch {
            throw NullPointerException()
        }
    }


    /**
     * Launches nothing while scope is null; on a scope, launch returns at once and
     * SetUserIdCoroutine runs later, after its one-second delay.
     */
    override fun setUserId(id: String) {

        scope?.launch(block = SetUserIdCoroutine(this))
    }

    override fun clearPhoneNumber() {
    }

    override fun logNonFatalException(event: StatisticsEvents.NonFatalExceptionEvent, params: Map<*, *>?) {
        throw NullPointerException()
    }

    interface IEventReporter
}
