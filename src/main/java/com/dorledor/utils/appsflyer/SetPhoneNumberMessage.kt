/*
 * Returns fixed text for a setPhoneNumber call made with null.
 */
package com.dorledor.utils.appsflyer

private class SetPhoneNumberMessage private constructor() : () -> String {

    override operator fun invoke(): String = "setPhoneNumber(phoneNumber: null)"
}
