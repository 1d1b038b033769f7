/*
 * Inputs to the update: Init loads the data, then creation reports success or an error message.
 */
package com.dorledor.createAccount.confirm.mvu

sealed interface CreateAccountConfirmEvent {

    data class Init(
        val data: CreateAccountConfirmState.CreateAccountConfirmData,
    ) : CreateAccountConfirmEvent

    data object AccountCreated : CreateAccountConfirmEvent

    data class AccountCreatingFailed(
        val error: String,
    ) : CreateAccountConfirmEvent
}
