// Stand-in for the ID-verification SDK's launcher (not served): no verification screen or server here; a launch reports back through the app's handlers.
package com.ixrevan.sns.core

import android.app.Activity
import android.os.Handler
import com.ixrevan.sns.core.data.listener.SNSCompleteHandler
import com.ixrevan.sns.core.data.listener.SNSErrorHandler
import com.ixrevan.sns.core.data.listener.TokenExpirationHandler
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.model.SNSSDKState

class SNSMobileSDK private constructor(
    private val activity: Activity,
    private val accessToken: String,
    private val onTokenExpiration: TokenExpirationHandler?,
    private val onError: SNSErrorHandler?,
    private val onCompleted: SNSCompleteHandler?,
) {
    /**
     * The flow ends once the main thread is free, as a screen closing would: with an access token
     * (asked from the expiration handler when the given one is blank) the applicant's documents
     * count as submitted and wait for review; without one the flow ends with an error.
     */
    fun launch() {
        Handler(activity.mainLooper).post {
            val token = accessToken.ifBlank { onTokenExpiration?.onTokenExpired().orEmpty() }
            if (token.isBlank()) {
                val error = SNSException("No access token")
                onError?.onError(error)
                onCompleted?.onComplete(SNSCompletionResult.AbnormalTermination(error), SNSSDKState.Initial)
            } else {
                onCompleted?.onComplete(SNSCompletionResult.SuccessTermination(), SNSSDKState.Pending)
            }
        }
    }

    class Builder(private val activity: Activity) {
        private var accessToken = ""
        private var onTokenExpiration: TokenExpirationHandler? = null
        private var onError: SNSErrorHandler? = null
        private var onCompleted: SNSCompleteHandler? = null

        fun withAccessToken(accessToken: String, onTokenExpiration: TokenExpirationHandler): Builder = apply {
            this.accessToken = accessToken
            this.onTokenExpiration = onTokenExpiration
        }

        fun withHandlers(onError: SNSErrorHandler? = null, onCompleted: SNSCompleteHandler? = null): Builder = apply {
            this.onError = onError
            this.onCompleted = onCompleted
        }

        fun build(): SNSMobileSDK = SNSMobileSDK(activity, accessToken, onTokenExpiration, onError, onCompleted)
    }
}
