/*
 * One-off navigation requests that the update emits and CreateAccountEffectHandler turns into
 * sheet openings or a back step. Info carries string resource ids, and the option effects carry
 * the list to show with the current choice.
 */
package com.dorledor.createAccount.main.mvu

import androidx.annotation.StringRes
import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmState
import com.dorledor.utils.leveragePicker.LeverageGroup

sealed interface CreateAccountEffect {

    data class NavigateToInfo(
        @StringRes val title: Int,
        @StringRes val description: Int
    ) :
        CreateAccountEffect

    data class NavigateToServerOptions(
        val servers: List<CreateAccountState.Data.ServerUi>,
        val selected: CreateAccountState.Data.ServerUi
    ) : CreateAccountEffect

    /**
     * selectedLeverageId is filled from selectedOptions.leverage when the grouped leverages
     * arrive.
     */
    data class NavigateToLeverageOptions(
        val selectedLeverageId: Long,
        val leverageGroups: List<LeverageGroup>
    ) : CreateAccountEffect

    data class NavigateToConfirmDialog(
        val data: CreateAccountConfirmState.CreateAccountConfirmData
    ) : CreateAccountEffect

    data object NavigateBack : CreateAccountEffect
}
