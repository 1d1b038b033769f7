package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import kotlinx.coroutines.flow.FlowCollector

// Returns default value on database error
internal suspend fun FlowCollector<Long>.emitDefaultLaunchTime(e: Throwable) {
    // The error itself is ignored; collectors just see a zero launch time.
    emit(0L)
}
