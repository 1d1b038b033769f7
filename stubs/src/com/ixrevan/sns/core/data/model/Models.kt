// Stand-in for the ID-verification SDK's results, states and errors (not served).
package com.ixrevan.sns.core.data.model

open class SNSException(message: String?) : Exception(message) {
    class Network(message: String?) : SNSException(message)
}

sealed class SNSCompletionResult {
    /** The flow ran to its end; reason tells why it ended early, if it did. */
    class SuccessTermination(val reason: SNSException? = null) : SNSCompletionResult()

    class AbnormalTermination(val exception: Exception) : SNSCompletionResult()
}

sealed class SNSSDKState {
    /** Nothing submitted yet. */
    object Initial : SNSSDKState()

    /** Documents submitted and waiting for review. */
    object Pending : SNSSDKState()
}
