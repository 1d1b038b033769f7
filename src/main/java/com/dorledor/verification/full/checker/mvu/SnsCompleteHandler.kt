/*
 * Reacts when the verification SDK finishes. It always calls the config's onComplete first and
 * always pops the regular nav stack last. In between, it logs abnormal ends and success reasons
 * and may show a toast.
 */
package com.dorledor.verification.full.checker.mvu

import com.pellaza.archBase.log.FbsLog
import com.ixrevan.sns.core.data.listener.SNSCompleteHandler
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSSDKState

import dev.olshevski.navigation.reimagined.pop

class SnsCompleteHandler(
    private val effect: FullVerificationCheckerEffect.NavigateToSumSub,
    private val handler: FullVerificationCheckerEffectHandler
) : SNSCompleteHandler {
    override fun onComplete(result: SNSCompletionResult, sdkState: SNSSDKState) {
        effect.config.onComplete()
        if (result is SNSCompletionResult.AbnormalTermination) {
            FbsLog.e("SumSub", result.exception)
        } else if (result is SNSCompletionResult.SuccessTermination) {
            result.reason?.message?.let { message -> FbsLog.e("SumSub") { "SuccessTermination: $message" } }

            // Example: SuccessTermination with a null reason and a Pending state shows
            // successMessage. Any reason, or any other state, shows nothing.
            if (result.reason == null && sdkState is SNSSDKState.Pending) {
                handler.toaster.showLongText(effect.config.successMessage)
            }
        }
        handler.navControllersHolder.regularNavController.pop()
    }
}
