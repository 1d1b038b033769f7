// Stand-in for the ID-verification SDK's handler interfaces (not served).
package com.ixrevan.sns.core.data.listener

import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.model.SNSSDKState

/** Asked for a new access token when the current one no longer serves; null if there is none. */
interface TokenExpirationHandler {
    fun onTokenExpired(): String?
}

interface SNSErrorHandler {
    fun onError(exception: SNSException)
}

/** Told once, when the verification flow ends. */
interface SNSCompleteHandler {
    fun onComplete(result: SNSCompletionResult, state: SNSSDKState)
}
