/*
 * UNKNOWN and WRONG_PIN carry 0 as messageId; the others name string resources.
 */
package com.pellaza.coreSecurity

import com.pellaza.pa.id.R

enum class CredentialsError(val messageId : Int) : Credentials {
    UNKNOWN(0),
    WRONG_PIN(0),
    CIPHERING_ERROR(R.string.ciphering_error),
    ATTEMPTS_EXPIRED(R.string.pin_max_attempts_error)
}
