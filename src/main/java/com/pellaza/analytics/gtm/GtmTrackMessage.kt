/*
 * Zero-argument function object holding no state, shaped like the Firebase message classes.
 */
package com.pellaza.analytics.gtm

class GtmTrackMessage : () -> Any? {

    init {
        throw NullPointerException()
    }

    override fun invoke(): Any? {
        throw NullPointerException()
    }
}
