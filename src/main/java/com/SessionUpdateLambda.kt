/*
 * Notifies every registered subscriber of the new session id, with a fresh Details for each
 * handler.
 */
package com

import java.util.Objects

suspend fun sessionUpdateLambda(sessionId: String) {
    val subscribers = SessionDependencies.getSubscribers()
    for (handler in subscribers.values) {
        handler.onSessionChanged(SessionListener.Details(sessionId))
        Objects.toString(SessionListener.Kind.CRASHLYTICS)
    }
}
