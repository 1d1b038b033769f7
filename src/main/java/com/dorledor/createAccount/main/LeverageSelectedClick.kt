/*
 * Click callback fixed to one leverage id when it is built; each invoke dispatches
 * LeverageSelected with that id, so every leverage option needs its own instance.
 */
package com.dorledor.createAccount.main

import com.pellaza.mvucore.IEventDispatcher
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.createAccount.main.mvu.CreateAccountUiEvent

private class LeverageSelectedClick(
    private val dispatcher: IEventDispatcher<CreateAccountEvent>,
    private val leverageId: Long
) : () -> Unit {

    override fun invoke() {
        dispatcher.dispatch(
            CreateAccountUiEvent.LeverageSelected(leverageId = leverageId)
        )
    }
}
