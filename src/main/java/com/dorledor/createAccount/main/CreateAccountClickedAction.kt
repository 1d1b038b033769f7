/*
 * Click handler that reports a create-account press by dispatching the parameterless
 * CreateAccountClicked event, so it carries no form values of its own.
 */
package com.dorledor.createAccount.main

import com.pellaza.mvucore.IEventDispatcher
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.createAccount.main.mvu.CreateAccountUiEvent

internal class CreateAccountClickedAction(private val dispatcher: IEventDispatcher<CreateAccountEvent>) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(CreateAccountUiEvent.CreateAccountClicked)
    }
}
