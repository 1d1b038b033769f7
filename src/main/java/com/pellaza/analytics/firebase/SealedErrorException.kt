/*
 * Throwable data class carrying an optional SealedError, null by default.
 */
package com.pellaza.analytics.firebase

import com.pellaza.archBase.network.SealedError

data class SealedErrorException(
        private var error: SealedError? = null) : Throwable() {
}
