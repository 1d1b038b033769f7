/*
 * Computes the next transfer-screen state from the current state and an event, and may return one
 * command for the handlers or one effect for navigation. Most steps act only on the Data state; in
 * any other state they return the state unchanged. The button status gates the transfer: a
 * calculation starts it Disabled, a successful result sets it Enabled, a click sets it Loading and
 * sends Transfer, and success or failure sets it Disabled again.
 */
package com.pellaza.transfers.transfer.ui.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

/**
 * Settings load on Init and Refresh; each amount typed is calculated against the chosen
 * destination, whose result (or error) shows under the amount; the button transfers what was
 * calculated.
 */
internal class TransferUpdate @Inject constructor() : Update<TransferState, TransferEvent, TransferCommand, TransferEffect> {

    override fun update(state: TransferState, event: TransferEvent): Next<TransferState, TransferCommand, TransferEffect> {
        // Null unless loaded data is on screen; events that need the accounts or the amount return
        // the unchanged state when it is null.
        val data = state as? TransferState.Data
        return when (event) {
            // Both the first start and a refresh drop the current state for Loading and ask for
            // the settings again.
            TransferEvent.Init, TransferUiEvent.Refresh -> Next(TransferState.Loading, TransferCommand.GetSettings)
            TransferEvent.InitError -> Next(TransferState.Error)
            is TransferEvent.InitNoData -> Next(event.state)
            is TransferEvent.InitSuccess -> Next(event.state)
            TransferUiEvent.ScreenShown -> Next(state)
            is TransferUiEvent.AmountValueChanged -> Next(
                when (state) {
                    is TransferState.Data -> state.copy(amount = event.amountValue)
                    is TransferState.NoData -> state.copy(amount = event.amountValue)
                    else -> state
                }
            )
            is TransferEvent.StartCalculation ->
                if (data == null) Next(state)
                else Next(
                    data.copy(amount = event.amountValue, buttonStatus = TransferState.ButtonStatus.Disabled),
                    TransferCommand.Calculate(data.fromAccount, data.toAccount, event.amountValue.text),
                )
            is TransferEvent.CalculationResult -> Next(
                data?.copy(amountLabel = event.result, isAmountLabelError = false, buttonStatus = TransferState.ButtonStatus.Enabled) ?: state
            )
            is TransferEvent.CalculationFailed -> Next(
                data?.copy(amountLabel = event.error.orEmpty(), isAmountLabelError = true, buttonStatus = TransferState.ButtonStatus.Disabled) ?: state
            )
            // The click does nothing unless the last calculation succeeded (Enabled). Loading then
            // blocks a second click until TransferSuccess or TransferFailed arrives. The amount
            // sent is data.amount as it stands.
            TransferUiEvent.TransferButtonClicked ->
                if (data == null || data.buttonStatus != TransferState.ButtonStatus.Enabled) Next(state)
                else Next(
                    data.copy(buttonStatus = TransferState.ButtonStatus.Loading),
                    TransferCommand.Transfer(data.fromAccount, data.toAccount, data.amount.text),
                )
            // With Data the button is disabled; without Data the state is kept. In both cases the
            // effect that closes the screen is sent.
            TransferEvent.TransferSuccess -> Next(
                data?.copy(buttonStatus = TransferState.ButtonStatus.Disabled) ?: state,
                effect = TransferEffect.CloseTransferWithSuccess,
            )
            is TransferEvent.TransferFailed -> Next(
                data?.copy(amountLabel = event.error.orEmpty(), isAmountLabelError = true, buttonStatus = TransferState.ButtonStatus.Disabled) ?: state
            )
            // Asks for the account list only when selection is available; otherwise the click is
            // ignored.
            TransferUiEvent.SelectAccountClicked ->
                if (data?.isAccountSelectionAvailable == true) Next(state, TransferCommand.GetAccountsFolSelection) else Next(state)
            is TransferEvent.GotAccountsForSelection -> Next(
                state,
                effect = data?.let { TransferEffect.NavigateToAccountSelection(event.accounts, it.toAccount.id) },
            )
            is TransferEvent.AccountSelected -> {
                // The picked id is looked up among the loaded destinations; an id that is not
                // there gives null.
                val account = data?.toAccounts?.firstOrNull { it.id == event.accountId }
                // An unknown id or the account already chosen changes nothing. Otherwise the new
                // destination disables the button and the current amount is recalculated against
                // it: switching with amount "10" sends Calculate(from, newAccount, "10").
                if (data == null || account == null || account == data.toAccount) Next(state)
                else Next(
                    data.copy(toAccount = account, buttonStatus = TransferState.ButtonStatus.Disabled),
                    TransferCommand.Calculate(data.fromAccount, account, data.amount.text),
                )
            }
        }
    }
}
