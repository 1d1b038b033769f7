/*
 * Zero-argument function object with no fields, like the other message classes.
 */
package com.pellaza.analytics.firebase

class TrackScreenMessage : () -> Any? {

    init {
        throw NullPointerException()
    }

    override fun invoke(): Any? {
        throw NullPointerException()
    }
}
