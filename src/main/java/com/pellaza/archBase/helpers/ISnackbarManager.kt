/*
 * Snackbar durations, plus a builder whose fixed defaults are a no-op action and indefinite
 * duration.
 */
package com.pellaza.archBase.helpers

interface ISnackbarManager {
    enum class Duration {
        INDEFINITE,
        SHORT,
        LONG
    }

    class Builder {
        val actionClickListener: () -> Unit = {}
        val duration = Duration.INDEFINITE
    }

}
