/*
 * Implements the tracker contract; the email, phone and clear methods do nothing, and the
 * companion exposes two fixed integer lists to Java.
 */
package com.pellaza.analytics.firebase

import com.pellaza.analytics.api.ITracker
import com.pellaza.analytics.api.StatisticsEvents

class FirebaseTracker : ITracker {

    override fun setUserEmail(email: String) {
    }

    override fun setPhoneNumber(phoneNumber: String) {
    }

    override fun clearEmail() {
    }

    override fun clearPhoneNumber() {
    }

    override fun logNonFatalException(event: StatisticsEvents.NonFatalExceptionEvent, params: Map<*, *>?) {
        throw NullPointerException()
    }


    override fun endSession() {
        throw NullPointerException()
    }

    override fun startSession() {

        // Both of its fields stay null, so invoking this object would give setUserProperty { null
        // : null }.
        SetUserPropertyMessage()
        throw NullPointerException()
    }

    override fun setUserId(id: String) {

        val identifier = id
        throw NullPointerException()
    }

    companion object {
        @JvmField
        val primaryIds = listOf(
                19,
                28,
                40
        )
        @JvmField
        val secondaryIds = listOf(
                6,
                9,
                13
        )

    }
}
