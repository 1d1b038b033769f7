/*
 * Data error with three text fields, empty by default, as a SealedError.
 */
package com.pellaza.archBase.network

@Deprecated("")
data class RequestError(
        val error: String = "",
        val message: String = "",
        val tMessage: String = ""
) : SealedError()
