/*
 * Zero-argument function object with no state, shaped like ClearUserIdMessage.
 */
package com.pellaza.analytics.firebase

class SetUserIdMessage : () -> Any? {
    override fun invoke(): Any? {
        throw NullPointerException()
    }
}
