/*
 * Marks errors reported to Sentry that did not crash the app.
 */
package com.dorledor.app.common.util

internal class NonFatalException : Exception {
    constructor() : super(null, null)
    constructor(message: String, cause: Throwable?) : super(message, cause)
}
