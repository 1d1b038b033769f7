/*
 * Forwards every log call to each logger in a fixed array, currently one DebugLogger, in array
 * order.
 */
package com.pellaza.archBase.log

class CompositeLogger : ILogger {
    private val loggers: Array<ILogger> =
        arrayOf(
            DebugLogger()
        )

    override fun log(priority: Int, tag: String?, throwable: Throwable?, message: (() -> String?)?) {
        for (logger in loggers) {
            logger.log(priority, tag, throwable, message)
        }
    }
}
