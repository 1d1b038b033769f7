/*
 * Parsed validation failure built by ErrorParser, which keeps field errors as ordered
 * key-to-entries pairs rather than a map.
 */
package com.pellaza.coreNetwork.error

data class ValidationErrorDto(
    val grpcErrorCode: Int = 0,
    val httpStatus: Int = 0,
    val mnemonicError: MnemonicError = MnemonicError.NONE,
    val errorResponseList: List<Pair<String, List<ErrorResponse>>> = emptyList(),
) {
    companion object
}
