/*
 * Registered as the SDK's onError listener. It only reports to FbsLog under the SumSub tag and
 * does not touch navigation or state.
 */
package com.dorledor.verification.full.checker.mvu

import com.pellaza.archBase.log.FbsLog
import com.ixrevan.sns.core.data.listener.SNSErrorHandler
import com.ixrevan.sns.core.data.model.SNSException

// Logs every SDK error except network failures.
class SnsErrorLogger() : SNSErrorHandler {
    override fun onError(exception: SNSException) {
        if (exception is SNSException.Network) return
        FbsLog.e("SumSub", exception)
    }
}
