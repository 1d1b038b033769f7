/*
 * Maps a possibly null error body and HTTP status to a NetworkError.
 */
package com.pellaza.archBase.network

import okhttp3.ResponseBody

interface INetworkErrorParser {
    fun parseErrorResponse(errorBody: ResponseBody?, httpStatus: Int): NetworkError
}
