/*
 * Supplies a fixed log message about a cleared phone number through invoke.
 */
package com.dorledor.utils.appsflyer

private class ClearPhoneNumberMessage : () -> String {

    override fun invoke(): String = "user phone number is cleared"
}
