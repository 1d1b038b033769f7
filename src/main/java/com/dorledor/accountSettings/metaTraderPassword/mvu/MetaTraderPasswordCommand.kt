/*
 * Lists the work MetaTraderPasswordUpdate asks handlers to do: reading or generating the password,
 * awaiting certificates, copying.
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu

sealed interface MetaTraderPasswordCommand {
    object GetPasswordFromCache : MetaTraderPasswordCommand
    object GenerateNewPassword : MetaTraderPasswordCommand
    object ListenCertificateUpdates: MetaTraderPasswordCommand
    class CopyPassword(val password: String) : MetaTraderPasswordCommand
}
