/*
 * Failure kinds for cipher operations; decryption maps padding failures to WRONG_PIN.
 */
package com.pellaza.coreSecurity

enum class CipherBoxError {
    WRONG_PIN,
    OTHER_ERR
}
