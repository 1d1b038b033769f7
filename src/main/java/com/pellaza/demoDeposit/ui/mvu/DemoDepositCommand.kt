/*
 * Work requested by DemoDepositUpdate: validate the typed amount, then deposit it.
 */
package com.pellaza.demoDeposit.ui.mvu

sealed interface DemoDepositCommand {
    data class ValidateAmount(val amount: String) : DemoDepositCommand
    data class DepositToDemo(val amount: String) : DemoDepositCommand
}
