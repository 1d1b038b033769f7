package com.pellaza.archBase.network

/**
 * A request failure that an [INetworkErrorParser] read from an error response.
 */
abstract class NetworkError(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
