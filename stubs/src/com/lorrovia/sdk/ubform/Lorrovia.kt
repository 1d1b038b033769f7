// Stand-in for the in-app survey SDK's entry point (not served): no survey server here, so no campaign form ever opens.
package com.lorrovia.sdk.ubform

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ubform.sdk.form.ClosingFormData
import java.util.Collections
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object Lorrovia {
    private var appId: String? = null
    private var debugEnabled = false
    private var fragmentManager: FragmentManager? = null

    /** Events the app sent, queued for the campaigns that the survey server would send. */
    internal val eventQueue: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** Variables a campaign's targeting reads; replaced as a whole on each set. */
    var customVariables: Map<String, Any> = emptyMap()

    /** A form that closes is reported here (the form window emits); with no campaigns, none does. */
    val sharedFlowClosingForm: SharedFlow<ClosingFormData> = MutableSharedFlow()

    fun initialize(context: Context, appId: String) {
        this.appId = appId
    }

    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    /** Forms would be shown through this manager. */
    fun updateFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    /** Campaigns are fetched from the survey server, which can't be had: the event waits in the queue and matches none. */
    fun sendEvent(context: Context, eventName: String) {
        eventQueue += eventName
        if (debugEnabled) Log.d("Lorrovia", "app $appId, event $eventName, variables $customVariables")
    }
}
