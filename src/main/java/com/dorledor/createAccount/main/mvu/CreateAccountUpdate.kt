/*
 * Maps each create-account event to a Next holding the state and at most one command or effect.
 * Init moves to Loading and requests tariffs, and TariffsLoaded and UpdateState install a new Data
 * wholesale. Option changes keep the model and hand it to a ChangeOptions command. The state
 * changes only on Init, TariffsLoadingFailed, TariffsLoaded and UpdateState.
 */
package com.dorledor.createAccount.main.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class CreateAccountUpdate @Inject constructor() :
    Update<CreateAccountState, CreateAccountEvent, CreateAccountCommand, CreateAccountEffect> {

    override fun update(
        model: CreateAccountState,
        msg: CreateAccountEvent
    ): Next<CreateAccountState, CreateAccountCommand, CreateAccountEffect> {
        return when (msg) {
            is CreateAccountEvent.Init -> {
                // Loading is shown while GetTariffs runs; a second Init would also reset any
                // loaded Data.
                Next(CreateAccountState.Loading, CreateAccountCommand.GetTariffs)
            }

            is CreateAccountEvent.TariffsLoadingFailed -> {
                // Error drops any earlier Data and issues no command, so nothing retries from
                // here.
                Next(CreateAccountState.Error)
            }

            is CreateAccountEvent.TariffsLoaded -> {
                Next(msg.data)
            }

            is CreateAccountEvent.GotLeverageGroups -> {
                // check throws IllegalStateException when the model is Loading or Error, so this
                // event must arrive only after data has loaded; the same holds for every check
                // below.
                check(model is CreateAccountState.Data)

                // The state is kept, and the null command slot lets the effect go third, opening
                // the picker with the current leverage preselected.
                Next(
                    model,
                    null,
                    CreateAccountEffect.NavigateToLeverageOptions(
                        selectedLeverageId = model.selectedOptions.leverage,
                        leverageGroups = msg.leverageGroups
                    )
                )
            }

            is CreateAccountUiEvent.CreateAccountClicked -> {
                check(model is CreateAccountState.Data)

                // Tariffs and both option sets are passed as they stand, so the confirmation is
                // built from the exact selection on screen.
                Next(
                    model,
                    CreateAccountCommand.PrepareDataForCreating(
                        tariffs = model.tariffs,
                        availableOptions = model.availableOptions,
                        selectedOptions = model.selectedOptions
                    )
                )
            }

            is CreateAccountEvent.UpdateState -> {
                Next(msg.data)
            }

            is CreateAccountUiEvent.TabSelected -> {
                check(model is CreateAccountState.Data)

                // The model stays as is and goes to the command with the chosen tab, so any
                // visible change must come from a later event that replaces the state.
                Next(model, CreateAccountCommand.ChangeOptions.SelectTab(model, msg.tab))
            }

            is CreateAccountUiEvent.SwapFreeChecked -> {
                check(model is CreateAccountState.Data)

                Next(model, CreateAccountCommand.ChangeOptions.SwitchSwapFree(model, msg.checked))
            }

            is CreateAccountUiEvent.FixRateChecked -> {
                check(model is CreateAccountState.Data)

                Next(model, CreateAccountCommand.ChangeOptions.SwitchFixRate(model, msg.checked))
            }

            is CreateAccountUiEvent.ServerSelected -> {
                check(model is CreateAccountState.Data)

                Next(model, CreateAccountCommand.ChangeOptions.SelectServer(model, msg.server))
            }

            is CreateAccountUiEvent.LeverageSelected -> {
                check(model is CreateAccountState.Data)

                // The leverageId from the UI is passed on as the leverage value, and the model is
                // left unchanged.
                Next(model, CreateAccountCommand.ChangeOptions.SelectLeverage(model, msg.leverageId))
            }

            is CreateAccountUiEvent.CurrencySelected -> {
                check(model is CreateAccountState.Data)

                Next(model, CreateAccountCommand.ChangeOptions.SelectCurrency(model, msg.currency))
            }

            is CreateAccountUiEvent.ServerMoreOptionsClicked -> {
                check(model is CreateAccountState.Data)

                // Opens the server sheet directly from state with no command, because the servers
                // list is already in availableOptions.
                Next(
                    model,
                    null,
                    CreateAccountEffect.NavigateToServerOptions(
                        servers = model.availableOptions.servers,
                        selected = model.selectedOptions.server
                    )
                )
            }

            is CreateAccountUiEvent.TariffSelected -> {
                check(model is CreateAccountState.Data)

                Next(model, CreateAccountCommand.ChangeOptions.SelectTariff(model, msg.tariff))
            }

            is CreateAccountUiEvent.LeverageMoreOptionsClicked -> {
                check(model is CreateAccountState.Data)

                // Unlike servers, leverage options go through a command first; the sheet opens
                // later, on GotLeverageGroups, with the grouped result.
                Next(
                    model,
                    CreateAccountCommand.GetLeverageGroups(
                        allAvailableLeverages = model.availableOptions.allAvailableLeverages
                    )
                )
            }

            is CreateAccountEvent.DataForCreatingPrepared -> {
                // There is no check here because the effect only forwards msg.data, so it works in
                // any state.
                Next(model, null, CreateAccountEffect.NavigateToConfirmDialog(msg.data))
            }

            is CreateAccountUiEvent.BackClicked -> {
                Next(model, null, CreateAccountEffect.NavigateBack)
            }

            is CreateAccountUiEvent.InfoClicked -> {
                // The resource ids pass through unchanged to the info sheet.
                Next(model, null, CreateAccountEffect.NavigateToInfo(msg.titleRes, msg.descriptionRes))
            }

            is CreateAccountUiEvent.ScreenShown -> Next(model)
        }
    }
}
