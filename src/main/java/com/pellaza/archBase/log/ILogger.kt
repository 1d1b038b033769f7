/*
 * Log sink contract; sinks decide whether to invoke the message lambda.
 */
package com.pellaza.archBase.log

interface ILogger {
    fun log(priority: Int, tag: String?, throwable: Throwable?, message: (() -> String?)?)
}
