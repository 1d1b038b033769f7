/*
 * Message supplier that returns an empty string each time it is invoked.
 */
package com.pellaza.analytics.appsflyer

private class TrackScreenMessage : Function0<Any> {
    override fun invoke(): Any {
        return ""
    }
}
