/*
 * Click callback that, on every invoke, sends InfoClicked to the create-account dispatcher with
 * the leverage title and the full leverage description string resources, in that order.
 */
package com.dorledor.createAccount.main

import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.createAccount.main.mvu.CreateAccountUiEvent

private class LeverageInfoClick(
    private val dispatcher: IEventDispatcher<CreateAccountEvent>
) : () -> Unit {

    override fun invoke() {
        dispatcher.dispatch(
            CreateAccountUiEvent.InfoClicked(
                R.string.fbs_2_creating_account_leverage,
                R.string.fbs_2_leverage_full_description
            )
        )
    }
}
