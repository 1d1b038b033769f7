/*
 * Declares a singleton object with no members, constants or functions.
 */
package com.dorledor.verification.common

object VerificationErrorCodes
