/*
 * Reducer for the demo-deposit screen: each event yields a copied state, and each branch adds at
 * most one command or effect. Typing stores the text and requests validation. Validation outcomes
 * set the error and enable or disable the button. A tap shows loading and deposits the stored
 * amount. Failure shows the error and re-enables the button; success closes the sheet.
 */
package com.pellaza.demoDeposit.ui.mvu

import com.pellaza.demoDeposit.ui.mvu.DemoDepositState.ButtonStatus
import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class DemoDepositUpdate @Inject constructor() : Update<DemoDepositState, DemoDepositEvent, DemoDepositCommand, DemoDepositEffect> {
    /**
     * Trace: typing "50" stores "50" and emits ValidateAmount("50"); ValidationSuccess clears the
     * error and enables the button; TopUpClicked sets Loading and sends DepositToDemo("50").
     */
    override fun update(
        state: DemoDepositState,
        event: DemoDepositEvent,
    ): Next<DemoDepositState, DemoDepositCommand, DemoDepositEffect> =
        when (event) {
            is DemoDepositEvent.TopUpFail -> Next(
                state.copy(
                    error = event.error,
                    buttonStatus = ButtonStatus.Enabled
                )
            )

            is DemoDepositEvent.AmountValueChanged -> Next(
                state = state.copy(amount = event.amount),
                command = DemoDepositCommand.ValidateAmount(event.amount)
            )

            is DemoDepositEvent.ValidationSuccess -> Next(
                state.copy(
                    error = null,
                    buttonStatus = ButtonStatus.Enabled
                )
            )

            is DemoDepositEvent.ValidationFail -> Next(
                state.copy(
                    error = event.error,
                    buttonStatus = ButtonStatus.Disabled
                )
            )

            is DemoDepositEvent.TopUpClicked -> Next(
                state.copy(buttonStatus = ButtonStatus.Loading),
                DemoDepositCommand.DepositToDemo(state.amount)
            )

            is DemoDepositEvent.TopUpSuccess -> Next(
                state = state.copy(buttonStatus = ButtonStatus.Enabled),
                effect = DemoDepositEffect.Close
            )
        }
}
