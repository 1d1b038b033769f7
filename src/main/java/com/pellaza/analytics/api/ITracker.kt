/*
 * Backend-neutral tracker contract covering user identity, session start and end, and non-fatal
 * exception reporting with optional custom keys.
 */
package com.pellaza.analytics.api

interface ITracker {

    fun setUserEmail(email: String)
    fun setPhoneNumber(phoneNumber: String)

    fun clearEmail()

    fun startSession()
    fun endSession()

    fun logNonFatalException(event: StatisticsEvents.NonFatalExceptionEvent, customKeys: Map<*, *>?)

    fun setUserId(id: String)

    fun clearPhoneNumber()
}
