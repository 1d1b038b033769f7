/*
 * Side-work requests MoreUpdate emits: load data, then verify status and user updates.
 */
package com.dorledor.more.ui.main.mvu

sealed interface MoreCommand {
    object UpdateVerifyStatus : MoreCommand
    object ListenUserUpdates : MoreCommand

    object GetMoreData: MoreCommand
}
