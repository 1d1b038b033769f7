/*
 * Outcome of one biometric prompt: succeeded, cancelled, or failed with a message.
 */
package com

sealed interface AuthResult {
    data object Succeeded : AuthResult
    data object Cancelled : AuthResult
    data class Failed(val message: String) : AuthResult
}
