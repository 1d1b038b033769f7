/*
 * Click handler for the swap-free info control. It dispatches InfoClicked with two string resource
 * ids, the swap-free name and its full description, which are resolved wherever the event is
 * handled.
 */
package com.dorledor.createAccount.main

import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.createAccount.main.mvu.CreateAccountUiEvent

internal class SwapFreeInfoClicked(private val dispatcher: IEventDispatcher<CreateAccountEvent>) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(CreateAccountUiEvent.InfoClicked(R.string.fbs_2_swap_free, R.string.fbs_2_swap_free_full_description))
    }
}
