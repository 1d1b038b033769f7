/*
 * Forwards log calls at or above a minimum level to Sentry as captured NonFatalException events.
 */
package com.dorledor.app.common.util

import android.util.Log
import com.pellaza.archBase.log.ILogger
import io.sentry.Sentry

class SentryLogger(
    private val minLevel: Int = Log.ERROR,
) : ILogger {

    override fun log(
        level: Int,
        tag: String?,
        throwable: Throwable?,
        messageProvider: (() -> String?)?
    ) {
        // With the default Log.ERROR, ERROR and ASSERT calls reach Sentry and lower levels are
        // dropped.
        if (level >= minLevel) {
            // A null tag becomes "FBS_LOG", and a null provider or message prints as "null".
            val message = "${tag ?: "FBS_LOG"}: ${messageProvider?.invoke()}"
            Sentry.getCurrentScopes().captureException(NonFatalException(message, throwable))
        }
    }
}
