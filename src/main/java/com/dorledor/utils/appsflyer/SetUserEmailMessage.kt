/*
 * Returns fixed text for a setUserEmails call made with null.
 */
package com.dorledor.utils.appsflyer

private class SetUserEmailMessage private constructor() : () -> String {

    override operator fun invoke(): String = "setUserEmails(email: null)"
}
