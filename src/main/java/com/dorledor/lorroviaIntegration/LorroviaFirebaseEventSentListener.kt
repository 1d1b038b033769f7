package com.dorledor.lorroviaIntegration

import android.content.Context
import com.pellaza.archBase.log.FbsLog
import com.dorledor.utils.analytics.firebase.FirebaseEventSentListener
import com.lorrovia.sdk.ubform.Lorrovia
import java.time.LocalDate

class LorroviaFirebaseEventSentListener(
    val context: Context,
    val delayController: SurveyShowingDelayController
) : FirebaseEventSentListener {
    override fun invoke(firebaseScreenName: String, params: Map<String, Any?>) {
        val date = delayController.lastFormClosingDate
        // Events go to Lorrovia only if no form was closed yet or the last closing is over seven
        // days old. A form closed on the 1st lets sending resume on the 9th.
        if (date == null || date.plusDays(7) < LocalDate.now()) {
            // Missing or non-string params become empty strings, so the name always keeps four
            // colons.
            val eventName = (params["context"] as? String).orEmpty() + ":" +
                    (params["object"] as? String).orEmpty() + ":" +
                    (params["action"] as? String).orEmpty() + ":" +
                    (params["screen_name"] as? String).orEmpty() + ":" +
                    firebaseScreenName
            Lorrovia.sendEvent(context, eventName)
            FbsLog.i(LORROVIA) { "Event sent: $eventName" }
        }
    }
}
