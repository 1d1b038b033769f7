/*
 * Click handler bound to one currency string at construction. Invoking it dispatches
 * CurrencySelected with that string, so each currency option needs its own instance.
 */
package com.dorledor.createAccount.main

import com.pellaza.mvucore.IEventDispatcher
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.createAccount.main.mvu.CreateAccountUiEvent

internal class CurrencySelectedAction(
    private val dispatcher: IEventDispatcher<CreateAccountEvent>,
    private val currency: String,
) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(CreateAccountUiEvent.CurrencySelected(currency))
    }
}
