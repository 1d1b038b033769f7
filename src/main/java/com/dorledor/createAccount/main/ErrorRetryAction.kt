/*
 * Retry handler for the error view that dispatches the base CreateAccountEvent.Init rather than a
 * UI event.
 */
package com.dorledor.createAccount.main

import com.pellaza.mvucore.IEventDispatcher
import com.dorledor.createAccount.main.mvu.CreateAccountEvent

internal class ErrorRetryAction(private val dispatcher: IEventDispatcher<CreateAccountEvent>) : () -> Unit {
    override fun invoke() {
        dispatcher.dispatch(CreateAccountEvent.Init)
    }
}
