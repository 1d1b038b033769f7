package com.dorledor.more.ui.main.mvu.commandHandler

import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.more.ui.main.MoreDataContract
import com.dorledor.more.ui.main.mvu.MoreCommand
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class GetVerifyStatusCommandHandler @Inject constructor(
    private val moreDataContract: MoreDataContract
) : FilteringHandlerToFlow<MoreCommand.UpdateVerifyStatus, Nothing>(MoreCommand.UpdateVerifyStatus::class) {

    override suspend fun handleCommand(command: MoreCommand.UpdateVerifyStatus): Flow<Nothing> {
        // Only triggers a reload; no events are emitted
        moreDataContract.load()
        // A Flow<Nothing> can never emit, so returning an empty flow is the only possible result.
        return emptyFlow()
    }
}
