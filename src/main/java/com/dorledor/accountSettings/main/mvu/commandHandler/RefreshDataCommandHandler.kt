/*
 * Turns account-settings load commands into flows of events. RefreshData forces an accounts
 * reload, then runs the certificate, partner-status and extra-data checks at the same time inside
 * a channelFlow. Each result is sent as it arrives, and RefreshDataSuccess is sent last. Each
 * single command runs one check and emits its event, or emits nothing when extra data reports no
 * failure. A failure becomes GetDataFail carrying the extracted network message, or a generic
 * string resource when that message is empty.
 */
package com.dorledor.accountSettings.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.authData.token.tokenHolder.getUserId
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.coreNetwork.extractMessage
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.dorledor.accountSettings.main.AccountSettingsDataContract
import com.dorledor.accountSettings.main.mvu.AccountSettingsCommand
import com.dorledor.accountSettings.main.mvu.AccountSettingsEvent
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.userData.repo.PartnerRepo
import com.dorledor.userData.repo.UserRepo
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

class RefreshDataCommandHandler @Inject constructor(
    private val userRepo: UserRepo,
    private val partnerRepo: PartnerRepo,
    private val accountsRepo: AccountsRepo,
    private val dataContract: AccountSettingsDataContract,
    private val resources: IResourcesInteractor
) : FilteringHandlerToFlow<AccountSettingsCommand.LoadCommand, AccountSettingsCommand, AccountSettingsEvent>(
    AccountSettingsCommand.LoadCommand::class
) {
    override suspend fun handleCommand(command: AccountSettingsCommand.LoadCommand): Flow<AccountSettingsEvent> =
        when(command) {
            AccountSettingsCommand.LoadCommand.RefreshData -> {
                channelFlow {
                    // coroutineScope returns only after all three launched children finish, so
                    // RefreshDataSuccess below always comes after their events. An exception
                    // thrown in one child cancels the others.
                    coroutineScope {
                        // Called before the launches, so every check starts only after this call
                        // returns.
                        accountsRepo.getAccounts(forced = true)
                        launch { send(handleGetCertificate()) }
                        launch { send(handlePartnerStatus()) }
                        launch { handleGetExtraData()?.let { send(it) } }
                    }
                    // Still sent when checks produced GetDataFail, because those failures come
                    // back as events and are not thrown.
                    send(AccountSettingsEvent.RefreshDataSuccess)
                }
            }
            AccountSettingsCommand.LoadCommand.GetCertificate -> flowOf(handleGetCertificate())
            AccountSettingsCommand.LoadCommand.GetPartnerStatus -> flowOf(handlePartnerStatus())
            AccountSettingsCommand.LoadCommand.GetExtraData -> {
                // A null result means no failure was recorded, so the flow completes without
                // emitting anything.
                handleGetExtraData()?.let { flowOf(it) } ?: emptyFlow()
            }
        }

    private suspend fun handleGetCertificate(): AccountSettingsEvent {
        // The id is read once, so the request and the state update both use the same account.
        val accountId = accountsRepo.selectedAccountFlow.value.id

        return when (val result =
            userRepo.userApi.getUserCertificate(
                userRepo.tokenHolder.getUserId(),
                accountId
            )) {
            is Result.Success -> {
                // Stores the returned certificate password for the account the request was made
                // for.
                accountsRepo.updatePrimaryAccountState(accountId, result.value.password)
                AccountSettingsEvent.GetCertificateSuccess
            }
            is Result.Fail -> {
                (result.cause as? CoreNetworkError?)?.let {
                    // Logic error 30006 is handled as a success with an empty value
                    if (it is CoreNetworkError.LogicError && it.error.gRPCErrorCode == 30006) {
                        // For error 30006 the stored value is an empty string, and the caller
                        // receives the same success event as for a real certificate.
                        accountsRepo.updatePrimaryAccountState(accountId, "")
                        AccountSettingsEvent.GetCertificateSuccess
                    } else {
                        val message = extractMessage(result.cause).ifEmpty {
                            resources.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
                        }
                        AccountSettingsEvent.GetDataFail(
                            message
                        )
                    }
                } ?: run {
                    // Reached when the cause is not a CoreNetworkError, and it uses the same
                    // message fallback as above.
                    val message = extractMessage(result.cause).ifEmpty {
                        resources.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
                    }
                    AccountSettingsEvent.GetDataFail(
                        message
                    )
                }
            }
        }
    }

    private suspend fun handleGetExtraData(): AccountSettingsEvent? {
        // Both a null and a Success value give null, so only a Fail produces an event.
        val result: Result<Unit>? = dataContract.success
        return if (result is Result.Fail) {
            val message = extractMessage(result.cause).ifEmpty {
                resources.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
            }
            AccountSettingsEvent.GetDataFail(
                message
            )
        } else {
            null
        }
    }

    private suspend fun handlePartnerStatus(): AccountSettingsEvent {
        // Demo accounts skip the network call and report a status of false with no badge text.
        if (accountsRepo.selectedAccountFlow.value.isDemo) {
            return AccountSettingsEvent.GetPartnerStatusSuccess(false, "")
        }

        // On success, partnerStatus is true only for a non-partner that is allowed, and it is null
        // when the body is null. The badge text is set only for partners; otherwise it is empty.
        return when (val result =
            partnerRepo.api.getPartnerStatus(
                accountId = accountsRepo.selectedAccountFlow.value.id
            )) {
            is Result.Success ->
                AccountSettingsEvent.GetPartnerStatusSuccess(
                    partnerStatus = result.value?.let { !it.isPartner && it.isAllowed },
                    statusText = result.value?.let {
                        if (it.isPartner) resources.getString(R.string.fbs_2_0_account_settings_badge_partner) else ""
                    } ?: ""
                )
            is Result.Fail -> {
                // Here a failure of any cause type is mapped the same way, with no special error
                // codes.
                AccountSettingsEvent.GetDataFail(
                    extractMessage(result.cause).ifEmpty {
                        resources.getString(R.string.fbs_2_0_toast_general_something_went_wrong)
                    }
                )
            }
        }
    }
}
