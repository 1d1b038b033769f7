package com.pellaza.archBase.log

import android.util.Log

/**
 * The app-wide log entry point. Every call goes to one [ILogger]: logcat through [CompositeLogger]
 * until the application installs its own with [installLogger]. The message is a lambda, so the
 * logger decides whether to build it.
 */
object FbsLog {
    @Volatile
    private var logger: ILogger = CompositeLogger()

    fun installLogger(logger: ILogger) {
        this.logger = logger
    }

    fun log(priority: Int, tag: String? = null, throwable: Throwable? = null, message: (() -> String?)? = null) =
        logger.log(priority, tag, throwable, message)

    fun v(tag: String? = null, throwable: Throwable? = null, message: (() -> String?)? = null) = log(Log.VERBOSE, tag, throwable, message)
    fun d(tag: String? = null, throwable: Throwable? = null, message: (() -> String?)? = null) = log(Log.DEBUG, tag, throwable, message)
    fun d(cause: Throwable?, message: () -> String?) = log(Log.DEBUG, null, cause, message)
    fun d(tag: String?, log: () -> String?) = log(Log.DEBUG, tag, null, log)
    fun i(tag: String? = null, throwable: Throwable? = null, message: (() -> String?)? = null) = log(Log.INFO, tag, throwable, message)
    fun w(tag: String? = null, throwable: Throwable? = null, message: (() -> String?)? = null) = log(Log.WARN, tag, throwable, message)
    fun e(tag: String? = null, throwable: Throwable? = null, message: (() -> String?)? = null) = log(Log.ERROR, tag, throwable, message)

    fun debug(messager: () -> String?) = d(message = messager)
    fun warning(tag: String?, message: () -> String?) = w(tag, message = message)
    fun error(tag: String? = null, throwable: Throwable? = null, message: (() -> String?)? = null) = e(tag, throwable, message)
    fun error(t: Throwable) = e(throwable = t)
    fun error(e: Throwable, messager: () -> String?) = e(throwable = e, message = messager)

    fun logD(message: () -> String?) = d(message = message)
    fun logE(message: () -> String?) = e(message = message)
    fun logTrace(message: () -> String?) = v(message = message)
    fun logError(exception: Throwable) = e(throwable = exception)

    fun tagged(tag: String? = null) = TaggedDLogger(tag)
    fun logger() = TaggedDLogger()
    inline fun <reified T> t() = TaggedDLogger(T::class.java.simpleName)
}

fun FbsLog.taggedLogger(tag: String) = tagged(tag)

/** "[thread name] (thread hash) ": tells apart the threads that take part in one flow. */
fun logPrefix(): String = ThreadInfoMessage().invoke()
