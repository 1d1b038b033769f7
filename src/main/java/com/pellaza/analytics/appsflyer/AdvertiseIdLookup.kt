/*
 * Callable lookup that catches and prints any exception, then returns Unit.
 */
package com.pellaza.analytics.appsflyer

private class AdvertiseIdLookup : Function0<Any> {
    override fun invoke(): Any {
        try {
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return Unit
    }
}
