/*
 * Handles CopyPassword by writing the password to the clipboard through FbsClipBoardInteractor. It
 * answers with PasswordCopied, which the update accepts without changing state.
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu.commandHandler

import com.pellaza.archBase.helpers.FbsClipBoardInteractor
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordCommand
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordEvent
import javax.inject.Inject

internal class MetaTradePasswordCopyCommandHandler @Inject constructor(
    private val clipBoardInteractor: FbsClipBoardInteractor,
    private val resourcesInteractor: IResourcesInteractor
) :
    FilteringHandler<MetaTraderPasswordCommand.CopyPassword, MetaTraderPasswordCommand, MetaTraderPasswordEvent>(
        MetaTraderPasswordCommand.CopyPassword::class
    ) {
    override suspend fun handleCommand(command: MetaTraderPasswordCommand.CopyPassword): MetaTraderPasswordEvent {
        // The second argument is the localized string resource fetched at copy time. The password
        // may be empty if the state held none when the copy was requested.
        clipBoardInteractor.write(
            command.password,
            resourcesInteractor.getString(R.string.fbs_2_0_toast_general_copied)
        )
        return MetaTraderPasswordEvent.PasswordCopied
    }
}
