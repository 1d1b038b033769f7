/*
 * Events fed into MetaTraderPasswordUpdate: the screen's start flag, results of the password
 * commands and copy confirmations. Failures carry a message that is shown as a toast.
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu

sealed interface MetaTraderPasswordEvent {
    class Init(val generateNew: Boolean) : MetaTraderPasswordEvent
    object PasswordRequested : MetaTraderPasswordEvent
    object PasswordCopied : MetaTraderPasswordEvent
    class PasswordRequestError(val error: String) : MetaTraderPasswordEvent
    class PasswordGeneratedSuccess(val password: String) : MetaTraderPasswordEvent
    class PasswordGeneratedFail(val error: String) : MetaTraderPasswordEvent
}
