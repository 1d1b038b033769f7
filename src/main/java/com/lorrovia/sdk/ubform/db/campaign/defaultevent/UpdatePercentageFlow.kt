/*
 * A Flow adapter that collects the upstream on each collect call. It routes every value through
 * UpdatePercentageFlowCollector, which turns a cursor into a count of updated defaultevents rows.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpdatePercentageFlow(
    private val upstream: Flow<Any>,
    private val daoImpl: DefaultEventDaoImpl,
    private val campaignId: String,
    private val percentage: Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(UpdatePercentageFlowCollector(collector, daoImpl, campaignId, percentage))
    }
}
