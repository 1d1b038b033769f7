package com.pellaza.archBase.network

/**
 * The outcome of a request: [Success] with data, [Error] with the raw error body, or a
 * [SealedError] already parsed.
 */
@Deprecated("")
sealed class Response
