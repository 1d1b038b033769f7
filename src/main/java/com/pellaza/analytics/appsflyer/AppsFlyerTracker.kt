/*
 * Forwards user identity to the AppsFlyer SDK singleton, and after each SDK call writes a debug
 * line under the AppsFlyer tag. Clearing an email or phone number reuses the matching setter with
 * an empty string, so each clear also logs the setter's message. The session hooks do nothing.
 */
package com.pellaza.analytics.appsflyer

import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties
import com.pellaza.analytics.api.ITracker
import com.pellaza.analytics.api.None
import com.pellaza.analytics.api.StatisticsEvents
import com.pellaza.archBase.log.FbsLog

class AppsFlyerTracker() : ITracker {

    override fun setUserEmail(email: String) {
        // The SHA256 crypt type tells the SDK to hash the email with SHA-256 before using it.
        AppsFlyerLib.getInstance().setUserEmails(AppsFlyerProperties.EmailsCryptType.SHA256, email)
        log {
            "setUserEmails(email: $email)"
        }
    }

    override fun setPhoneNumber(phoneNumber: String) {
        AppsFlyerLib.getInstance().setPhoneNumber(phoneNumber)
        log {
            "setPhoneNumber(phoneNumber: $phoneNumber)"
        }
    }

    override fun clearEmail() {
        setUserEmail("")
        log { "user email is cleared" }
    }

    override fun startSession() {
    }

    override fun endSession() {
    }

    override fun logNonFatalException(event: StatisticsEvents.NonFatalExceptionEvent, map: Map<*, *>?) {
        val mapWithDefaultKeys = mutableMapOf<String, Any>()
        // Copies the caller's keys only when the map is non-null; the unchecked cast assumes
        // String keys.
        map?.let {
            mapWithDefaultKeys.putAll(
                    (map as Map<String,Any>)
            )
        }
        val defaultValue = None.DEFAULT_VALUE
    }

    override fun setUserId(id: String) {
        AppsFlyerLib.getInstance().setCustomerUserId(id)
        log { "setUserId(id: $id)" }
    }

    override fun clearPhoneNumber() {
        setPhoneNumber("")
        log { "user phone number is cleared" }
    }

    private fun log(message: () -> String) = FbsLog.d("AppsFlyer", message = message)

    companion object
}
