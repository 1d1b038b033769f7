/*
 * Pure state transition for the delete account flow: each event yields a new state plus an
 * optional command or effect.
 */
package com.dorledor.more.ui.deleteAccount.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update

import javax.inject.Inject

class DeleteAccountUpdate @Inject constructor(

) : Update<DeleteAccountState, DeleteAccountEvent, DeleteAccountCommand, DeleteAccountEffect> {

	override fun update(
		state: DeleteAccountState,
		event: DeleteAccountEvent,
	): Next<DeleteAccountState, DeleteAccountCommand, DeleteAccountEffect> {
		when (event) {
			DeleteAccountEvent.Init -> {
				return Next(state)
			}
			DeleteAccountEvent.DeleteAccountError -> {
				// Precondition: the state is the warning screen, or the cast throws; loading is
				// cleared so the button works again.
				return Next((state as DeleteAccountState.DataWillBeLost).copy(
					loading = false
				), effect = DeleteAccountEffect.ShowError)
			}
			DeleteAccountUiEvent.DeleteAccountResultGotItClicked -> {
				return Next(state, effect = DeleteAccountEffect.Close)
			}
			DeleteAccountUiEvent.RemoveAccountClicked -> {
                // Ignores repeat taps while a request is in flight, so only one delete command is
                // sent.
                if((state is DeleteAccountState.DataWillBeLost) && state.loading)
                    return Next(state)
				return Next((state as DeleteAccountState.DataWillBeLost).copy(
					loading = true
				), DeleteAccountCommand.DeleteAccount)
			}

			is DeleteAccountEvent.DeleteAccountResult -> return Next(DeleteAccountState.DeleteAccountResult(
				message = event.message,
				description = event.description,
			))
		}
	}
}
