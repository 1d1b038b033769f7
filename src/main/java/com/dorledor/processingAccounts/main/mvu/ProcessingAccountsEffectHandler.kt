package com.dorledor.processingAccounts.main.mvu

import com.dorledor.processingAccounts.main.ProcessingAccountsContract
import javax.inject.Inject

/**
 * Not passed to the Store; the view model exposes it and the screen hands it the effects.
 */
class ProcessingAccountsEffectHandler @Inject constructor(
    private val contract: ProcessingAccountsContract,
) {
    fun handleEffect(effect: ProcessingAccountsEffect) {
        when (effect) {
            // The contract's onRetry opens the main screen
            ProcessingAccountsEffect.NavigateToMainDestination -> contract.onRetry()
        }
    }
}
