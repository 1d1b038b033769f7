/*
 * Runs the switch of the primary account in `viewModelScope` and exposes whether the confirm
 * button may be pressed.
 */
package com.dorledor.accountSettings.accountList.changeAccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.coreNetwork.extractMessage
import com.dorledor.accounts.repository.AccountsRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Makes the chosen account the primary one; the button stays disabled while the request runs. */
@HiltViewModel
class ChangeAccountConfirmationViewModel @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val toaster: IToaster,
) : ViewModel() {

    private val enabled = MutableStateFlow(true)
    /**
     * Read-only view of `enabled`, for the screen to collect.
     */
    val isEnabled: StateFlow<Boolean> = enabled

    /**
     * The flag is cleared before the launch, so a second tap during the request meets a disabled
     * button. It comes back to `true` after either outcome, and only after `onChanged` or the
     * toast has run.
     */
    fun changePrimaryAccount(accountId: Long, onChanged: () -> Unit) {
        enabled.value = false
        viewModelScope.launch {
            when (val result = accountsRepo.selectPrimaryAccount(accountId)) {
                is Result.Success -> onChanged()
                is Result.Fail -> toaster.showLongText(extractMessage(result.cause))
            }
            enabled.value = true
        }
    }
}
