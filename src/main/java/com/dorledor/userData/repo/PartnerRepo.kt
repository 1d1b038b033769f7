/*
 * Sends an attach-partner request through PartnerApi and returns its Result as is. After each
 * Success, it also puts one Unit on eventsFlow, so observers can refresh partner-related data. A
 * failed call emits nothing.
 */
package com.dorledor.userData.repo

import com.pellaza.archBase.common.Result
import com.dorledor.userData.api.PartnerApi
import com.dorledor.userData.model.AttachPartnerRequest

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PartnerRepo(
    val api: PartnerApi
) {
    /**
     * Without replay, an event sent while nobody collects is dropped; the one-slot buffer lets
     * emit return without waiting for a collector that is still handling the previous event.
     */
    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val eventsFlow: SharedFlow<Unit> = events.asSharedFlow()

    suspend fun attachPartner(
        partnerUserId: Long,
        accountLogin: Long
    ): Result<Unit> {
        return when(val response = api.attachPartner(body =
        AttachPartnerRequest(
            partnerUserId = partnerUserId,
            accountLogin = accountLogin
        ))
        ) {
            is Result.Success -> {
                events.emit(Unit)
               return response
            }
            else -> response
        }
    }

}
