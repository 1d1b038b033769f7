/*
 * Groups the statistics event types as nested members of one namespace object. The data classes
 * compare by their fields, the objects are singletons, and the plain classes keep identity
 * equality.
 */
package com.pellaza.analytics.api

object StatisticsEvents {

    data class LoginEvent(val type: String) : StatisticsEvent

    data class ForegroundEvent(val appsFlyerId: String?) : StatisticsEvent

    object PrivacyPolicy : StatisticsEvent

    object CustomerAgreement : StatisticsEvent

    /**
     * Extends Exception, so it can carry a message and a cause and still be passed to
     * ITracker.logNonFatalException as an event.
     */
    class NonFatalExceptionEvent : Exception, StatisticsEvent {
        constructor() : super(null, null)
        constructor(
                message: String?,
                cause: Throwable?
        ) : super(message, cause)
    }

    data class DeepLinkFromPushEvent(
            val name : String,
            val type : String,
            val campaign : String
    ) : StatisticsEvent

    object DepositEvent : StatisticsEvent

    class TradersInfoOpened : StatisticsEvent

    class UserEngagementSessions : StatisticsEvent {

        /**
         * Equal only to the same instance, while hashCode is always zero, so every instance lands
         * in one hash bucket.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return false
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return ""
        }
    }

    class UserEngagementScreens : StatisticsEvent {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return false
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return ""
        }
    }
}
