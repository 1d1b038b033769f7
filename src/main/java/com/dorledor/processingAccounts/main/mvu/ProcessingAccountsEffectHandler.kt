package com.dorledor.processingAccounts.main.mvu

import com.dorledor.processingAccounts.main.ProcessingAccountsContract
import javax.inject.Inject

/**
 * Not passed to the Store; the view model exposes it instead.
 */
class ProcessingAccountsEffectHandler @Inject constructor(
    private val contract: ProcessingAccountsContract,
)
