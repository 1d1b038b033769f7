/*
 * Non-UI results fed back to the update: the start signal, tariff success or failure, leverage
 * groups, prepared confirmation data and a full replacement state.
 */
package com.dorledor.createAccount.main.mvu

import com.dorledor.createAccount.confirm.mvu.CreateAccountConfirmState
import com.dorledor.utils.leveragePicker.LeverageGroup

sealed interface CreateAccountEvent {

    object Init : CreateAccountEvent

    object TariffsLoadingFailed : CreateAccountEvent

    class TariffsLoaded(val data: CreateAccountState.Data) : CreateAccountEvent

    class GotLeverageGroups(val leverageGroups: List<LeverageGroup>): CreateAccountEvent

    class DataForCreatingPrepared(
        val data: CreateAccountConfirmState.CreateAccountConfirmData
    ) : CreateAccountEvent

    /**
     * Replaces the state wholesale; the update does not merge it with the old model.
     */
    class UpdateState(val data: CreateAccountState.Data) : CreateAccountEvent
}
