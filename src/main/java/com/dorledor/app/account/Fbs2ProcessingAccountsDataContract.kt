/*
 * Makes sure the user has one real and one demo MT5 account, creating a missing one through the
 * create-account API with settings from remote config. getOrCreateRequiredAccountsIds looks up
 * existing accounts and resolves both kinds in parallel. resolveAccountStatus passes an absent
 * account to createAccountAndGetStatus. The order of the returned list depends on the
 * isRealDefault flag.
 */
package com.dorledor.app.account

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.TariffType
import com.dorledor.app.remoteConfig.Fbs2RemoteConfigController
import com.dorledor.app.remoteConfig.model.Fbs2RemoteConfigUserAccount.CreateAccountConfig
import com.dorledor.data.createAccount.models.CreateAccountRequest
import com.dorledor.data.createAccount.repository.CreateAccountRepo
import com.dorledor.processingAccounts.main.ProcessingAccountsDataContract
import com.dorledor.processingAccounts.main.ProcessingAccountsDataContract.AccountStatus
import com.dorledor.utils.appsflyer.AppsflyerInitializer
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class Fbs2ProcessingAccountsDataContract @Inject constructor(
    private val appsflyerInitializer: AppsflyerInitializer,
    private val remoteConfigController: Fbs2RemoteConfigController,
    private val tokenHolder: ITokenHolder,
    private val createAccountRepo: CreateAccountRepo
) : ProcessingAccountsDataContract {

    /**
     * Read again from remote config on every access, so its value can change between calls.
     */
    override val isDone: Boolean
        get() = remoteConfigController.userAccountConfig.isRealDefault

    /**
     * Returns the current userId value of the Appsflyer initializer, which may be null.
     */
    override val progress: Long?
        get() = appsflyerInitializer.userId.value

    override suspend fun getOrCreateRequiredAccountsIds(
        existingAccounts: List<Account>,
        afterCreate: suspend (Long) -> Unit
    ): List<ProcessingAccountsDataContract.AccountStatus> = coroutineScope {
        // find keeps the first match, so with two real MT5 accounts only the first counts.
        // Accounts whose extras or server is null never match.
        val realAccount = existingAccounts.find {
            it.extras?.server?.serverType == Account.ServerType.MT5 && !it.isDemo
        }

        val demoAccount = existingAccounts.find {
            it.extras?.server?.serverType == Account.ServerType.MT5 && it.isDemo
        }

        // Both lookups run at once inside coroutineScope. If one throws, the other is cancelled
        // and the exception propagates. afterCreate may therefore run concurrently for real and
        // demo.
        val accounts = listOf(
            async {
                resolveAccountStatus(
                    account = realAccount,
                    data = remoteConfigController.userAccountConfig.real,
                    afterCreate = afterCreate
                )
            },
            async {
                resolveAccountStatus(
                    account = demoAccount,
                    data = remoteConfigController.userAccountConfig.demo,
                    afterCreate = afterCreate
                )
            },
        ).awaitAll()

        // Demo status comes first unless the real account is the default one
        if (!isDone) return@coroutineScope accounts.reversed()
        return@coroutineScope accounts
    }

    private suspend fun resolveAccountStatus(
        account: Account?,
        data: CreateAccountConfig,
        afterCreate: suspend (Long) -> Unit
    ): AccountStatus {
        // With no token user id, both kinds report CreationFail, even when the account already
        // exists.
        val id = tokenHolder.token?.userId
        when {
            id == null -> return AccountStatus.CreationFail()
            account == null -> return createAccountAndGetStatus(
                id = id,
                data = data,
                repo = createAccountRepo,
                afterCreate = afterCreate
            )

            else -> return AccountStatus.AlreadyPresent()
        }
    }

    private suspend fun createAccountAndGetStatus(
        id: Long,
        data: CreateAccountConfig,
        repo: CreateAccountRepo,
        afterCreate: suspend (Long) -> Unit
    ): AccountStatus {
        // Only the tariff is converted, through TariffType.fromJson. The other config fields are
        // passed as they are.
        val request = CreateAccountRequest(
            server = data.server,
            tariff = TariffType.fromJson(data.tariff),
            leverage = data.leverage,
            currency = data.currency,
            swapFree = data.isSwapFreeEnabled,
            depositAmount = data.amount
        )
        // afterCreate gets the new id before Created is returned. If it throws, no status is
        // produced for this account.
        return when (val createAccountResult = repo.api.createAccount(id, request)) {
            is Result.Success -> {
                afterCreate(createAccountResult.value.id)
                AccountStatus.Created(createAccountResult.value.id)
            }

            is Result.Fail -> AccountStatus.CreationFail()
        }
    }
}
