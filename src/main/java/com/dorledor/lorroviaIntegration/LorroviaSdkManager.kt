/*
 * Sets up the survey SDK and links it to analytics. initialize starts the SDK with the app id and
 * language. In the closing-form listener's scope, it collects closed forms; for campaign forms it
 * saves today as the last closing date, both in the delay controller and in storage, and tracks a
 * closed event. It adds the Firebase app instance id as a custom variable once known. It registers
 * the padding callbacks on the fragment manager before passing that manager to the SDK.
 */
package com.dorledor.lorroviaIntegration

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.dorledor.utils.analytics.params.AnalyticsActions
import com.dorledor.utils.analytics.params.AnalyticsContexts
import com.dorledor.utils.analytics.params.AnalyticsEventParams
import com.dorledor.utils.analytics.params.AnalyticsObjects
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.sdk.form.FormType
import java.time.LocalDate
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal const val LORROVIA = "LorroviaSdk"

private const val LORROVIA_FORM_CLOSED = "lorroviaForm_closed"
private const val CONTEXT = "context"
private const val OBJECT = "object"
private const val ACTION = "action"
private const val IS_SENT = "isSent"
private const val PAGE_INDEX = "pageIndex"

class LorroviaSdkManager(
    private val closingFormListener: LorroviaClosingFormListener,
) {

    fun initialize(context: Context, appId: String, lang: String, fm: FragmentManager) {
        Lorrovia.initialize(context, appId)
        Lorrovia.customVariables = mapOf("lang" to lang)
        Lorrovia.setDebugEnabled(false)
        closingFormListener.launch {
            // collectLatest cancels handling of an earlier form if a new one arrives before it
            // finishes.
            Lorrovia.sharedFlowClosingForm.collectLatest { formData ->
                if (formData.formType == FormType.CAMPAIGN) {
                    val closingDate = LocalDate.now()
                    closingFormListener.delayController.lastFormClosingDate = closingDate
                    // toString gives ISO text, which the delay controller's LocalDate.parse reads
                    // back on the next start.
                    closingFormListener.delayController.storage
                        .storeString(FORM_LAST_CLOSING_TIME_KEY, closingDate.toString(), false)
                    closingFormListener.tracker.trackEvent(
                        LORROVIA_FORM_CLOSED,
                        AnalyticsEventParams().apply {
                            putParam(CONTEXT, AnalyticsContexts.SURVEY)
                            putParam(OBJECT, AnalyticsObjects.LORROVIA_FORM)
                            putParam(ACTION, AnalyticsActions.CLOSED)
                            with(formData.feedbackResult) {
                                putParam(IS_SENT, isSent.toString())
                                // A sent form reports page index -1, and an abandoned one reports
                                // the page it was left on.
                                putParam(PAGE_INDEX, (if (isSent) -1 else abandonedPageIndex).toString())
                            }
                        }.toMap()
                    )
                }
            }
        }
        FirebaseAnalytics.getInstance(context).appInstanceId.addOnSuccessListener { instanceId ->
            instanceId?.let { putCustomVariable(instanceId, "user_pseudo_id") }
        }
        fm.registerFragmentLifecycleCallbacks(LorroviaFragmentLifecycleCallbacks(), false)
        Lorrovia.updateFragmentManager(fm)
    }

    companion object {
        fun putCustomVariable(value: Any, key: String) {
            // Copies the current map, so earlier keys such as lang are kept while this key is
            // added or replaced.
            Lorrovia.customVariables = Lorrovia.customVariables.toMutableMap().also { map ->
                map[key] = value
            }
        }
    }
}
