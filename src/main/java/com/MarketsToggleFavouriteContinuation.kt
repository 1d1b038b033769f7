/*
 * Toggles an instrument's favourite flag optimistically. The flipped item is emitted before the
 * API call, and then either a Saved effect or an Error plus Toast pair follows. Every branch reads
 * the flag as it was before the toggle.
 */
package com

import com.pellaza.pa.id.R
import kotlinx.coroutines.flow.FlowCollector

class MarketsToggleFavouriteContinuation(
    private val command: MarketsCommand.ToggleFavourite,
    private val handler: MarketsToggleFavouriteCommandHandler,
) {
    suspend operator fun invoke(collector: FlowCollector<ToggleFavouriteEffect>) {
        val item = command.instrument
        collector.emit(ToggleFavouriteEffect.Updated(item.copy(isFavourite = !item.isFavourite)))
        val account = handler.accountSession.currentAccount.getter()
        val instrument = command.instrument
        // An instrument that was already a favourite goes to updateFolders, and any other goes to
        // refreshFolders.
        val result = if (instrument.isFavourite) {
            handler.api.updateFolders(account, instrument.symbol)
        } else {
            handler.api.refreshFolders(account, instrument.symbol)
        }
        val error = result.exceptionOrNull()
        if (error == null) {
            // Saved is emitted only when the instrument has just become a favourite. Removing one
            // succeeds silently.
            if (!command.instrument.isFavourite) {
                collector.emit(ToggleFavouriteEffect.Saved(command.instrument.name))
            }
        } else {
            collector.emit(ToggleFavouriteEffect.Error(command.id))
            val message = error.messageOf()
            // An empty error message is replaced by the generic could-not-save string resource.
            val displayed = message.ifEmpty { handler.resources.getString(R.string.app_toast_saved_couldnt_save_instrument) }
            collector.emit(ToggleFavouriteEffect.Toast(displayed))
        }
    }
}
