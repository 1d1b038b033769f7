/*
 * Zero-argument function object that returns the fixed text clearUserId() when invoked.
 */
package com.pellaza.analytics.firebase

class ClearUserIdMessage : () -> Any? {
    override fun invoke(): Any? {
        return "clearUserId()"
    }
}
