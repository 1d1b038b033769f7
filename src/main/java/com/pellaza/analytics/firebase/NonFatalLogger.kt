/*
 * Adapts the logger interface to non-fatal exception events and ignores any call with a negative
 * level.
 */
package com.pellaza.analytics.firebase

import com.pellaza.analytics.api.StatisticsEvents
import com.pellaza.archBase.log.ILogger

class NonFatalLogger : ILogger {
    override fun log(level: Int, tag: String?, ex: Throwable?, message: (() -> String?)?) {

        if (level < 0) return

        // A null tag becomes FBS_LOG, and a null message lambda renders as null.
        StatisticsEvents.NonFatalExceptionEvent(
            "${(tag ?: "FBS_LOG")}: ${message?.invoke()}",
            ex
        )
        throw NullPointerException()

    }
}
