/*
 * Change handler for the swap-free toggle that forwards the new checked value in a SwapFreeChecked
 * event. It neither reads nor flips any previous value itself.
 */
package com.dorledor.createAccount.main

import com.pellaza.mvucore.IEventDispatcher
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.createAccount.main.mvu.CreateAccountUiEvent

internal class SwapFreeToggled(private val dispatcher: IEventDispatcher<CreateAccountEvent>) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        dispatcher.dispatch(CreateAccountUiEvent.SwapFreeChecked(checked))
    }
}
