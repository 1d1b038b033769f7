/*
 * Events fed to MoreUpdate: start and retry triggers, load results, and user-data refreshes.
 * MoreUiEvent adds the clicks.
 */
package com.dorledor.more.ui.main.mvu

sealed interface MoreEvent {
    object Retry: MoreEvent
    object Init : MoreEvent
    class UpdateMoreData(
        val userName: String,
        val userEmail: String,
        val isVerified: Boolean
    ) : MoreEvent

    class GetMoreDataSuccess(val moreData: MoreState.MoreData) : MoreEvent

    object GetMoreDataFail : MoreEvent
}
