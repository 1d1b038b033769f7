/*
 * Handles only ValidateAmount commands and checks the typed amount against the currently selected
 * account. The checks run in a fixed order, and the first one that matches decides the result. An
 * empty text gives the empty-field error. An amount that can't be parsed gives the generic error.
 * Zero or less gives the too-low error, and more than the cap gives the too-high error. Any other
 * amount gives ValidationSuccess.
 */
package com.pellaza.demoDeposit.ui.mvu.commandHandlers

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.demoDeposit.ui.mvu.DemoDepositCommand
import com.pellaza.demoDeposit.ui.mvu.DemoDepositEvent
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.extensions.parseAmountToCents
import com.dorledor.accounts.repository.AccountsRepo

import javax.inject.Inject

internal class DemoDepositValidationCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandler<DemoDepositCommand.ValidateAmount, DemoDepositCommand, DemoDepositEvent>(DemoDepositCommand.ValidateAmount::class) {

    override suspend fun handleCommand(cmd: DemoDepositCommand.ValidateAmount): DemoDepositEvent {
        val account = accountsRepo.selectedAccountFlow.value

        return when {
            // Emptiness is tested before parsing, so a blank field gets the empty-field message
            // and not the generic one that a failed parse would give.
            cmd.amount.isEmpty() -> DemoDepositEvent.ValidationFail(
                resourcesInteractor.getString(R.string.fbs_2_0_funds_bottomsheet_demo_add_funds_field_empty_error)
            )
            else -> {
                val amountValue = account.parseAmountToCents(cmd.amount)
                when {
                    amountValue == null -> DemoDepositEvent.ValidationFail(
                        resourcesInteractor.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
                    )
                    // Zero counts as too low, so the smallest amount that passes is 1 cent.
                    amountValue <= 0 -> DemoDepositEvent.ValidationFail(
                        resourcesInteractor.getString(R.string.fbs_2_0_funds_bottomsheet_demo_add_funds_field_too_low_error)
                    )
                    // The cap is 99,999,900 cents: an amount that parses to 99,999,900 passes, and
                    // one that parses to 99,999,901 fails. The message is formatted with the
                    // whole-unit cap, 999999, and not with the cents value.
                    amountValue > DEMO_ACCOUNT_MAX_DEPOSIT_AMOUNT_CENTS -> {
                        DemoDepositEvent.ValidationFail(
                            resourcesInteractor.formatString(R.string.fbs_2_0_funds_bottomsheet_demo_add_funds_field_too_high_error, DEMO_ACCOUNT_MAX_DEPOSIT_MONEY.toLong())
                        )
                    }
                    else -> DemoDepositEvent.ValidationSuccess
                }
            }
        }
    }

    internal companion object {
        /**
         * The cap in whole money units; it is also the number shown in the too-high message.
         */
        const val DEMO_ACCOUNT_MAX_DEPOSIT_MONEY = 999999

        /**
         * 999999 * 100L = 99,999,900; the 100L factor makes the result a Long, which matches the
         * cents value it is compared with.
         */
        val DEMO_ACCOUNT_MAX_DEPOSIT_AMOUNT_CENTS = DEMO_ACCOUNT_MAX_DEPOSIT_MONEY * 100L
    }
}
