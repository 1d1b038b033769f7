/*
 * Supplies a fixed log message about a cleared email through invoke.
 */
package com.dorledor.utils.appsflyer

private class ClearEmailMessage : () -> String {

    override fun invoke(): String = "user email is cleared"
}
