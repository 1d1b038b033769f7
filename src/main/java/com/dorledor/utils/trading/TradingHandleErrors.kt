/*
 * Turns a failed order request into a message string for the user. getOrderXErrorMessage sends
 * only CoreNetworkError.UnknownError to getOrderXErrorMessageFromUnknownError. That method asks
 * the OrderXErrorParser for a status code and maps it to one of three results: the caller's
 * close-order text, a fixed resource string, or a resubmit callback followed by a resource string.
 * Other errors use extractMessage, and so does a null result from the mapping. An empty extracted
 * message is replaced by a generic resource string.
 */
package com.dorledor.utils.trading

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.log.FbsLog
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.pa.id.R
import com.dorledor.data.trading.model.OrderXStatusCode
import com.dorledor.data.trading.utils.OrderXErrorParser

object TradingHandleErrors {

    suspend fun getOrderXErrorMessage(
        parser: OrderXErrorParser,
        interactor: IResourcesInteractor,
        msgCloseOrder: String,
        isClosingOrder: Boolean,
        error: Throwable,
        onResubmitOrder: suspend () -> Unit = {},
    ): String {

        // Only UnknownError reaches the status-code parser; any other Throwable goes straight to
        // extractMessage.
        return if (error is CoreNetworkError.UnknownError) {
            // try to parse orderX error
            getOrderXErrorMessageFromUnknownError(
                parser,
                interactor,
                onResubmitOrder,
                msgCloseOrder,
                isClosingOrder,
                error,
            ) ?: extractMessage(error).ifEmpty {
                // Used only when the code mapping gives null and extractMessage yields an empty
                // string.
                interactor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
            }
        } else {
            // try to parse default error
            extractMessage(error).ifEmpty {
                interactor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
            }
        }
    }

    suspend fun getOrderXErrorMessageFromUnknownError(
        parser: OrderXErrorParser,
        interactor: IResourcesInteractor,
        onResubmitOrder: suspend () -> Unit,
        msgCloseOrder: String,
        isClosingOrder: Boolean,
        error: CoreNetworkError.UnknownError
    ): String? {
        // The else branch takes any value not listed below, so every path returns a string.
        return when (val code = parser.parseError(error)) {
            // These four codes return the caller-supplied msgCloseOrder unchanged.
            OrderXStatusCode.REJECTED_INSUFFICIENT_FUNDS,
            OrderXStatusCode.INVALID_AMOUNT,
            OrderXStatusCode.ASSET_DISABLED,
            OrderXStatusCode.ORDER_EXPIRED -> msgCloseOrder
            OrderXStatusCode.MT_QUOTE_FAILED -> interactor
                .getString(R.string.fbs_2_0_toast_mt_server_not_answering)

            OrderXStatusCode.REJECTED_EXPIRED_QUOTE,
            OrderXStatusCode.REJECTED_BROKER_ERROR -> {
                // The callback is suspend and runs before the message is built, so the message
                // returns only after the callback finishes. If it throws, the exception propagates
                // instead. The default callback does nothing.
                onResubmitOrder()
                // isClosingOrder only chooses between these two wordings; the other branches
                // ignore it.
                interactor.getString(
                    if (isClosingOrder) R.string.fbs_2_0_toast_position_closed_trying_to_close
                    else R.string.fbs_2_0_toast_order_canceled_trying_to_cancel
                )
            }

            else -> {
                FbsLog.d { "Unknown orderX error status code: $code" }
                // An unrecognised code is logged at debug level, then shown with the generic
                // message.
                interactor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
            }
        }
    }
}
