/*
 * Returns its name and value inside setUserProperty text; both fields are fixed at null.
 */
package com.pellaza.analytics.firebase

class SetUserPropertyMessage : () -> Any? {
    val propertyName: String? = null
    val propertyValue: String? = null

    override fun invoke(): Any? {
        return "setUserProperty { $propertyName : $propertyValue }"
    }
}
