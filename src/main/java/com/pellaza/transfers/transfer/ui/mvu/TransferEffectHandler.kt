/*
 * Carries out transfer effects as navigation. Account selection opens in the bottom-sheet
 * controller with the candidate accounts and the current id, and success pops the regular stack to
 * close the transfer.
 */
package com.pellaza.transfers.transfer.ui.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.transfers.selectAccount.ui.SelectTransferAccountDestination
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

internal class TransferEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
) {
    fun handleEffect(effect: TransferEffect) {
        // The when covers every TransferEffect, so any new effect must get a branch here.
        when (effect) {
            is TransferEffect.NavigateToAccountSelection -> navControllersHolder.bottomSheetNavController.navigate(
                SelectTransferAccountDestination(effect.toAccounts, effect.toAccountId)
            )
            TransferEffect.CloseTransferWithSuccess -> navControllersHolder.regularNavController.pop()
        }
    }
}
