/*
 * Carries error codes and a list of RequestError groups keyed by strings, as a SealedError.
 */
package com.pellaza.archBase.network

@Deprecated("")
data class RequestMapException(
    val code: Int = 0,
    val httpStatus: Int = 0,
    val mnemonicCode: String = "",
    val errors: List<Pair<String, List<RequestError>>> = emptyList()
) : SealedError() {
    companion object {
        /**
         * Keeps default codes; each pair becomes its first value keyed to a one-item list whose
         * RequestError has the second value as tMessage.
         */
        fun of(vararg pairs: Pair<String, String>): RequestMapException {
            return RequestMapException(
                errors = pairs.map { it.first to arrayListOf(RequestError(tMessage = it.second)) }
            )
        }
    }
}
