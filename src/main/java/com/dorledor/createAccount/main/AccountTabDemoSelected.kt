/*
 * Click handler for the demo account tab that can be passed wherever a no-argument callback is
 * expected.
 */
package com.dorledor.createAccount.main

import com.pellaza.mvucore.IEventDispatcher
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.createAccount.main.mvu.CreateAccountState
import com.dorledor.createAccount.main.mvu.CreateAccountUiEvent

internal class AccountTabDemoSelected(private val dispatcher: IEventDispatcher<CreateAccountEvent>) : () -> Unit {
    override fun invoke() {
        // The tab change reaches state only through this dispatched event, since the handler
        // itself holds nothing but the dispatcher.
        dispatcher.dispatch(CreateAccountUiEvent.TabSelected(CreateAccountState.Data.AccountTab.DEMO))
    }
}
