/*
 * Inputs to DemoDepositUpdate: user typing and top-up taps, plus validation and deposit outcomes
 * carrying error text.
 */
package com.pellaza.demoDeposit.ui.mvu

sealed interface DemoDepositEvent {
    data class AmountValueChanged(val amount: String) : DemoDepositEvent
    data class ValidationFail(val error: String) : DemoDepositEvent
    data object ValidationSuccess : DemoDepositEvent
    data object TopUpClicked : DemoDepositEvent
    data object TopUpSuccess : DemoDepositEvent
    data class TopUpFail(val error: String) : DemoDepositEvent
}
