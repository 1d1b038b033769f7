/*
 * Handles UpdateVerifyStatus by asking MoreDataContract to refresh verification status, then
 * returning a flow that emits nothing.
 */
package com.dorledor.more.ui.main.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.more.ui.main.MoreDataContract
import com.dorledor.more.ui.main.mvu.MoreCommand
import com.dorledor.more.ui.main.mvu.MoreEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class GetVerifyStatusCommandHandler @Inject constructor(
    private val moreDataContract: MoreDataContract
) : FilteringHandlerToFlow<MoreCommand.UpdateVerifyStatus, MoreCommand, MoreEvent>(MoreCommand.UpdateVerifyStatus::class) {

    override suspend fun handleCommand(command: MoreCommand.UpdateVerifyStatus): Flow<MoreEvent> {
        // Only triggers a reload; no events are emitted
        moreDataContract.updateVerificationStatus()
        // The flow completes at once, so the refresh's outcome is not reported through this
        // handler.
        return emptyFlow()
    }
}
