/*
 * Logger that discards every call without invoking the message lambda.
 */
package com.pellaza.archBase.log

internal object StubLogger : ILogger {
    override fun log(priority: Int, tag: String?, throwable: Throwable?, message: (() -> String?)?) {
    }
}
