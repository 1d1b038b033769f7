/*
 * Pure state transition for the password screen: each event maps to a state plus commands for
 * handlers and effects for MetaTraderPasswordEffectHandler. Only a successful generation changes
 * the state. Each failure returns a toast effect followed by NavigateBack in its effect list.
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class MetaTraderPasswordUpdate @Inject constructor(): Update<MetaTraderPasswordState, MetaTraderPasswordEvent, MetaTraderPasswordCommand, MetaTraderPasswordEffect> {
    override fun update(state: MetaTraderPasswordState, event: MetaTraderPasswordEvent): Next<MetaTraderPasswordState, MetaTraderPasswordCommand, MetaTraderPasswordEffect> {
        return when (event) {
            is MetaTraderPasswordEvent.Init -> {
                // With generateNew, both commands are issued together. ListenCertificateUpdates
                // waits for the certificate event and answers with PasswordGeneratedSuccess
                // carrying the password.
                if (event.generateNew) {
                    Next(
                        state,
                        listOf(
                            MetaTraderPasswordCommand.GenerateNewPassword,
                            MetaTraderPasswordCommand.ListenCertificateUpdates
                        )
                    )
                } else {
                    // Otherwise only the cached password is requested, and no certificate listener
                    // is started.
                    Next(state, listOf(MetaTraderPasswordCommand.GetPasswordFromCache))
                }
            }
            is MetaTraderPasswordEvent.PasswordGeneratedSuccess -> {
                // Also clears loading; copy keeps title and buttonText as they are.
                Next(state.copy(password = event.password, loading = false))
            }
            is MetaTraderPasswordEvent.PasswordGeneratedFail -> {
                Next(state, effects = listOf(MetaTraderPasswordEffect.ShowToast(event.error), MetaTraderPasswordEffect.NavigateBack))
            }
            is MetaTraderPasswordEvent.PasswordRequestError -> {
                Next(state, effects = listOf(MetaTraderPasswordEffect.ShowToast(event.error), MetaTraderPasswordEffect.NavigateBack))
            }
            is MetaTraderPasswordEvent.PasswordRequested -> {
                // Acknowledgement events return the state unchanged.
                Next(state)
            }
            is MetaTraderPasswordEvent.PasswordCopied -> {
                Next(state)
            }
            is MetaTraderPasswordUiEvent.CopyPasswordClicked -> {
                // Copies whatever password is in state at click time. If none has arrived yet,
                // orEmpty sends an empty string to the copy handler.
                Next(
                    state,
                    command = MetaTraderPasswordCommand.CopyPassword(state.password.orEmpty())
                )
            }
            is MetaTraderPasswordUiEvent.OpenMetaTraderClicked -> {
                Next(state, effect = MetaTraderPasswordEffect.OpenMetaTrader)
            }
        }
    }
}
