/*
 * Click callback that, on every invoke, sends InfoClicked to the create-account dispatcher with
 * the trading-platform title and full description string resources; it has the same shape as
 * LeverageInfoClick but different texts.
 */
package com.dorledor.createAccount.main

import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.createAccount.main.mvu.CreateAccountUiEvent

private class ServerSelectionInfoClick(
    private val dispatcher: IEventDispatcher<CreateAccountEvent>
) : () -> Unit {

    override fun invoke() {
        dispatcher.dispatch(
            CreateAccountUiEvent.InfoClicked(
                R.string.fbs_2_creating_account_trading_platform,
                R.string.fbs_2_trading_platform_full_description
            )
        )
    }
}
