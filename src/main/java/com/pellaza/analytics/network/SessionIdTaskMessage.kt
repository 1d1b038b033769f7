/*
 * Supplies a fixed message for when the Firebase session id cannot be obtained.
 */
package com.pellaza.analytics.network

private class SessionIdTaskMessage : () -> Any? {
    override fun invoke(): Any {
        return "Could not get firebase session id"
    }
}
