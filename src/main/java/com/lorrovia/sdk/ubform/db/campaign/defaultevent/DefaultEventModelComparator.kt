/*
 * Orders default-event models ascending by their order value, for sorting query results.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel

import kotlin.comparisons.compareValues

internal class DefaultEventModelComparator : Comparator<DefaultEventModel> {
    override fun compare(m1: DefaultEventModel, m2: DefaultEventModel): Int {
        // Returns a negative result when m1 sorts first.
        return compareValues(m1.order, m2.order)
    }
}
