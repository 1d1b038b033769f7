/*
 * Work the update requests: creating the account from confirmed data.
 */
package com.dorledor.createAccount.confirm.mvu

sealed interface CreateAccountConfirmCommand {

    data class Create(
        val data: CreateAccountConfirmState.CreateAccountConfirmData,
    ) : CreateAccountConfirmCommand
}
