/*
 * Supplies a fixed message for when the app instance id cannot be obtained.
 */
package com.pellaza.analytics.network

private class AppInstanceIdTaskMessage : () -> Any? {
    override fun invoke(): Any {
        return "Could not get app instance id"
    }
}
