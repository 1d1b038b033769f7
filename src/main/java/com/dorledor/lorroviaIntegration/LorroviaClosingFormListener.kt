/*
 * Coroutine scope on the default dispatcher in which closed-form events are collected; it also
 * carries the tracker and delay controller that collection needs.
 */
package com.dorledor.lorroviaIntegration

import com.dorledor.utils.analytics.Tracker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class LorroviaClosingFormListener(
    val tracker: Tracker,
    val delayController: SurveyShowingDelayController,
) : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default
}
