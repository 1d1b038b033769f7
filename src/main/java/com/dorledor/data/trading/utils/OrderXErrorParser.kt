/*
 * Turns the message of an unknown network error into an order status code by decoding it as a
 * RequestIdResponse with the injected Json instance. It falls back to UNKNOWN when decoding fails.
 */
package com.dorledor.data.trading.utils

import com.pellaza.archBase.log.FbsLog
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.dorledor.data.trading.model.OrderXStatusCode
import com.dorledor.data.trading.model.RequestIdResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

@Singleton
class OrderXErrorParser @Inject constructor(
    private val json: Json
) {
    fun parseError(error: CoreNetworkError.UnknownError): OrderXStatusCode {
        return try {
            // A null message is decoded as an empty string. A failure of either caught exception
            // type is logged with the raw message and returns UNKNOWN.
            json.decodeFromString<RequestIdResponse>(error.message ?: "").orderXStatusCode
        } catch (e: SerializationException) {
            FbsLog.e(throwable = e) { "Couldn't parse orderX error: ${error.message}" }
            OrderXStatusCode.UNKNOWN
        } catch (e: IllegalArgumentException) {
            FbsLog.e(throwable = e) { "Couldn't parse orderX error: ${error.message}" }
            OrderXStatusCode.UNKNOWN
        }
    }
}
