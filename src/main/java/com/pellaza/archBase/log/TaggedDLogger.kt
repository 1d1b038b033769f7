/*
 * Each call forwards the stored tag with the given throwable and message lambda; the lambda is
 * passed on, not invoked here.
 */
package com.pellaza.archBase.log

/**
 * Logs through [FbsLog] under one tag (null: the logger's default tag).
 */
class TaggedDLogger(private val tag: String? = null) {
    fun d(throwable: Throwable? = null, message: () -> String?) = FbsLog.d(tag, throwable, message)
    fun v(throwable: Throwable? = null, message: () -> String?) = FbsLog.v(tag, throwable, message)
    fun w(throwable: Throwable? = null, message: () -> String?) = FbsLog.w(tag, throwable, message)
    /**
     * log, logD, dlog and dm are all debug-level calls without a throwable.
     */
    fun log(message: () -> String?) = d(message = message)
    fun logD(message: () -> String?) = d(message = message)
    fun dlog(message: () -> String?) = d(message = message)
    fun dm(message: () -> String?) = d(message = message)
}
