/*
 * Prepares a user's trading accounts when the Init command arrives and answers with a success or
 * failure event. It loads the accounts and may follow a referral link. It then creates any missing
 * real or demo MT5 account, picks and selects a primary account, restores that account if it is
 * archived, and loads folders and instruments for it in parallel. Creation and restoration are
 * confirmed through the front-events stream, falling back to reloading the account list when no
 * matching event arrives within ten seconds. Failure events carry shouldRequestPartnerFollowing,
 * so a retry follows the referral link again only when nothing had been changed yet.
 */
package com.dorledor.processingAccounts.main.mvu.commandHandler

import com.pellaza.archBase.common.Result
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.frontEventsData.grpc.FrontEventsStreamManager
import com.pellaza.grpc.filterDataOnly
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.createAccount.repository.CreateAccountRepo
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.processingAccounts.main.ProcessingAccountsContract
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsCommand
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsEvent
import com.dorledor.userData.model.ReferralLinkFollowingRequest
import com.dorledor.userData.repo.PartnerRepo
import frontevents.GrpcPublic
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds
import javax.inject.Inject

/**
 * The base class is given Init's class, and handleCommand is typed to Init. Helpers get the
 * repositories and the stream manager partly as arguments and partly from these fields.
 */
class ProcessingAccountsCommandHandler @Inject constructor(
    private val tokenHolder: ITokenHolder,
    private val streamManager: FrontEventsStreamManager,
    private val createAccountRepo: CreateAccountRepo,
    private val accountsRepo: AccountsRepo,
    private val partnerRepo: PartnerRepo,
    private val marketsRepo: MarketsRepo,
    private val contract: ProcessingAccountsContract,
) : FilteringHandler<ProcessingAccountsCommand.Init, ProcessingAccountsCommand, ProcessingAccountsEvent>(
    ProcessingAccountsCommand.Init::class
) {

    override suspend fun handleCommand(command: ProcessingAccountsCommand.Init): ProcessingAccountsEvent {
        val accounts = when (val accountsResult = accountsRepo.getAccounts(true)) {
            is Result.Success -> accountsResult.value
            is Result.Fail -> {
                // Failures before any account is created or changed use shouldRequestPartnerFollowing = true. Later
                // steps retry without following the partner link again.
                return ProcessingAccountsEvent.ProcessingAccountsFailed(shouldRequestPartnerFollowing = true)
            }
        }

        // The command's shouldRequestPartnerFollowing flag arrives as referralLinkFollowed, and
        // true there means the link is still to be followed.
        return getAccountsSuccess(accounts, command.shouldRequestPartnerFollowing)
    }

    private suspend fun getAccountsSuccess(
        accounts: List<Account>,
        referralLinkFollowed: Boolean,
    ): ProcessingAccountsEvent {
        val referralId = contract.referralId()
        // The link is followed only when the contract holds a referral id and the caller asked for
        // it. backoffice is true exactly when the loaded account list is empty.
        if (referralId != null && referralLinkFollowed) {
            val followResponse = partnerRepo.api.followReferralLink(
                ibl = referralId,
                body = ReferralLinkFollowingRequest(backoffice = accounts.isEmpty())
            )
            if (followResponse is Result.Fail) {
                return ProcessingAccountsEvent.ProcessingAccountsFailed(shouldRequestPartnerFollowing = true)
            }
        }

        // Only the first non-demo and the first demo account on an MT5 server are taken. Accounts
        // whose extras or server are null never match.
        val realMt5Account = accounts
            .firstOrNull { it.extras?.server?.serverType == Account.ServerType.MT5 && !it.isDemo }
        val demoMt5Account = accounts
            .firstOrNull { it.extras?.server?.serverType == Account.ServerType.MT5 && it.isDemo }

        // When either account is missing, creation goes through createNecessaryAccounts. A slot
        // that need not be created comes back as 0L, so only a failed creation or a missing user
        // id gives null and the failure event. Example: a real account exists and the demo is
        // missing, so ids becomes (0L, newDemoId).
        val ids = if (realMt5Account == null || demoMt5Account == null) {
            val (createdRealId, createdDemoId) = createNecessaryAccounts(
                createReal = realMt5Account == null,
                createDemo = demoMt5Account == null
            )
            if (createdRealId == null || createdDemoId == null) {
                return ProcessingAccountsEvent.ProcessingAccountsFailed(shouldRequestPartnerFollowing = false)
            }
            createdRealId to createdDemoId
        } else {
            realMt5Account.id to demoMt5Account.id
        }


        val (newRealMt5AccountId, newDemoMt5AccountId) = ids

        // A selected account with a non-zero id is kept, and no primary account is set. Otherwise
        // one is picked from the loaded list and selected through setPrimaryAccount.
        val (realAccountId, realAccount) = accountsRepo.selectedAccountFlow.value.let { currentAccount ->
            if (currentAccount.id != 0L) {
                currentAccount.id to currentAccount
            } else {
                null
            }
        } ?: run {
            // the latest matching account wins on equal activity time
            var mostRecentMt5Account: Account? = null
            var maxActivityTime = 0L
            for (account in accounts.filter {
                it.extras?.server?.serverType == Account.ServerType.MT5 && !it.isDemo
            }) {
                // Because maxActivityTime starts at 0 and the test is >=, an account with activity
                // time 0 is picked when no earlier account had a later time. Example: times 0 then
                // 0 pick the second, while times 5 then 0 keep the first.
                if (account.lastActivityTime >= maxActivityTime) {
                    mostRecentMt5Account = account
                    maxActivityTime = account.lastActivityTime
                }
            }

            // hasRealAccount is the inverse of the contract's demo mode, so in demo mode the
            // fallback searches for a demo account.
            val hasRealAccount = !contract.isDemoMode()

            // An activity time of 0 is treated as never used. In that case the first MT5 account
            // whose demo flag differs from hasRealAccount is taken instead.
            val wantedAccount = if (mostRecentMt5Account == null || mostRecentMt5Account.lastActivityTime == 0L) {
                accounts.firstOrNull {
                    it.extras?.server?.serverType == Account.ServerType.MT5 && it.isDemo != hasRealAccount
                }
            } else {
                mostRecentMt5Account
            }

            // If no existing account matched, a new id is used: the real id when hasRealAccount is
            // true, otherwise the demo id.
            val realId = wantedAccount?.let {
                // When the fallback new id is used, wantedAccount stays null, so realAccount is
                // null and the archive check below is skipped. The chosen new id is 0L when that
                // account was not created in this pass.
                it.id
            } ?: if (hasRealAccount) {
                newRealMt5AccountId
            } else {
                newDemoMt5AccountId
            }

            // A failed selection ends the flow before anything is restored or loaded for the
            // account.
            if (!setPrimaryAccount(id = realId, repo = accountsRepo)) {
                return ProcessingAccountsEvent.ProcessingAccountsFailed(shouldRequestPartnerFollowing = false)
            }

            realId to wantedAccount
        }

        if (realAccount != null) {
            // Only an account object known here can be checked for ARCHIVED. Restoring it returns
            // true only after checkPrimaryAccountRestored has finished waiting.
            if (realAccount.status == Account.AccountStatus.ARCHIVED) {
                val accountRestored = restoreArchivedAccount(
                    id = realAccount.id,
                )
                if (!accountRestored) {
                    return ProcessingAccountsEvent.ProcessingAccountsFailed(shouldRequestPartnerFollowing = false)
                }
            }
        }

        // This repeats the creation test from above. Accounts are reloaded only in that case, so
        // the repository sees the new accounts.
        val createdNewAccount = realMt5Account == null || demoMt5Account == null
        // coroutineScope waits for all three jobs. The folders result is ignored and instrument
        // loading ends quietly at its timeout, so only a failed account reload makes initSuccess
        // false. A skipped reload yields null, which counts as success.
        coroutineScope {
            val getFoldersJob = async {
                marketsRepo.getFolders(realAccountId)
            }

            val loadInstrumentsJob = async {
                // loadInstruments is retried once a second until it succeeds, for at most 10
                // seconds. withTimeoutOrNull returns null instead of throwing, so a timeout does
                // not fail the scope.
                withTimeoutOrNull(10.seconds) {
                    while (true) {
                        val loadInstrumentResult = marketsRepo.loadInstruments(accountId = realAccountId)
                        if (loadInstrumentResult is Result.Success) {
                            break
                        }
                        delay(1.seconds)
                    }
                }
            }

            val loadAccountsJob = async {
                if (!createdNewAccount) {
                    return@async null
                }

                accountsRepo.getAccounts(true)
            }
            getFoldersJob.await()
            loadInstrumentsJob.await()

            val loadAccountsResult = loadAccountsJob.await()
            loadAccountsResult !is Result.Fail
        }.let { initSuccess ->
            if (!initSuccess) {
                return ProcessingAccountsEvent.ProcessingAccountsFailed(shouldRequestPartnerFollowing = false)
            }
        }

        return ProcessingAccountsEvent.ProcessingAccountsSuccess
    }

    /**
     * Returns the new id once checkAccountCreated returns, or null when the create call fails. The
     * id is returned whichever way the confirmation ended.
     */
    private suspend fun createAccountAndGetId(
        userId: Long,
        options: ProcessingAccountsContract.ProcessingAccountsDefaultTariffOptions,
        createAccountRepo: CreateAccountRepo,
        accountsRepo: AccountsRepo,
        streamManager: FrontEventsStreamManager,
    ): Long? = when (val createAccountResult = createAccountRepo.createAccount(
        userId,
        options.tariff,
        options.currency,
        options.leverage,
        options.platform,
        options.isDemo,
        options.initialBalance
    )) {
        is Result.Success -> {
            val accountId = createAccountResult.value.id
            checkAccountCreated(accountId = accountId, accountsRepo = accountsRepo, streamManager = streamManager)
            accountId
        }
        is Result.Fail -> {
            null
        }
    }

    /**
     * Waits up to 10 000 ms for an EventCreateAccount event for this id with a non-zero dateTail.
     * On timeout it reloads the accounts. A failed reload or an account still showing dateTail 0
     * starts another wait, while an account missing from the list ends the check. Callers are not
     * told which way it ended.
     */
    private suspend fun checkAccountCreated(
        accountId: Long,
        accountsRepo: AccountsRepo,
        streamManager: FrontEventsStreamManager,
    ) {
        // first returns the matching event, and the timeout gives null, so a non-null value means
        // confirmation came from the stream.
        val isAccountCreated = withTimeoutOrNull(10_000L) {
            streamManager.frontEvents
                .filterDataOnly()
                .first {
                    it.account.id == accountId && it.type == GrpcPublic.EventType.EventCreateAccount &&
                        it.account.dateTail != 0L
                } // waiting for dateTail != 0
        }

        if (isAccountCreated != null) {
            return
        }

        val updatedAccounts = when (val loadAccountsResult = accountsRepo.getAccounts(true)) {
            is Result.Success -> loadAccountsResult.value
            is Result.Fail -> {
                // Each recursive pass waits another 10 seconds on the stream before it reloads.
                checkAccountCreated(accountId = accountId, accountsRepo = accountsRepo, streamManager = streamManager)
                return
            }
        }

        val account = updatedAccounts.firstOrNull {
            it.id == accountId
        } ?: run {
            return
        }

        if (account.dateTail == 0L) {
            return checkAccountCreated(accountId = accountId, accountsRepo = accountsRepo, streamManager = streamManager)
        }
    }

    private suspend fun restoreArchivedAccount(
        id: Long,
    ): Boolean {
        // With no token, userId 0L is sent to the restore call.
        val result = accountsRepo.accountsApi.restoreAccount(
            userId = tokenHolder.token?.userId ?: 0L,
            accountId = id,
        )
        return when (result) {
            is Result.Success -> {
                // A successful restore call still waits for confirmation that the account is
                // active before true is returned.
                checkPrimaryAccountRestored(accountId = id)
                true
            }
            is Result.Fail -> false
        }
    }

    /**
     * Follows the same wait-then-reload pattern as checkAccountCreated, but matches
     * EventUpdateAccount with the status string "active". After a reload it waits again both when
     * the account is missing and when it is not ACTIVE, so it returns only on a stream match or a
     * list showing ACTIVE.
     */
    private suspend fun checkPrimaryAccountRestored(
        accountId: Long,
    ) {
        val isAccountRestored = withTimeoutOrNull(10_000L) {
            streamManager.frontEvents
                .filterDataOnly()
                .first {
                    it.account.id == accountId && it.type == GrpcPublic.EventType.EventUpdateAccount &&
                        it.account.status == "active"
                }
        }

        if (isAccountRestored != null) {
            return
        }

        val updatedAccounts = when (val loadAccountsResult = accountsRepo.getAccounts(true)) {
            is Result.Success -> loadAccountsResult.value
            is Result.Fail -> {
                checkPrimaryAccountRestored(accountId = accountId)
                return
            }
        }

        val account = updatedAccounts.firstOrNull {
            it.id == accountId
        }

        if (account?.status == Account.AccountStatus.ACTIVE) {
            return
        }

        return checkPrimaryAccountRestored(accountId = accountId)
    }

    private suspend fun setPrimaryAccount(
        id: Long,
        repo: AccountsRepo,
    ): Boolean {
        val result = repo.selectPrimaryAccount(id)
        // Any Fail result gives false, which the caller turns into a failure event.
        return result is Result.Success
    }


    /**
     * Both creations run concurrently in one scope, so an exception in either cancels the other.
     * The result is a pair of nullable ids in (real, demo) order, matching the destructuring in
     * getAccountsSuccess.
     */
    private suspend fun createNecessaryAccounts(
        createReal: Boolean,
        createDemo: Boolean
    ) = coroutineScope {
        // Without a token user id, nothing is created and (null, null) makes the caller report
        // failure.
        val userId = tokenHolder.token?.userId ?: return@coroutineScope null to null
        val createRealAccountJob = async {
            if (createReal) {
                createAccountAndGetId(
                    userId,
                    contract.realTariffOptions(),
                    createAccountRepo,
                    accountsRepo,
                    streamManager
                )
            } else {
                // 0L marks a real account that was not requested, and it is kept apart from null,
                // which marks a failed creation.
                0L
            }
        }

        val createDemoAccountJob = async {
            if (createDemo) {
                createAccountAndGetId(
                    userId,
                    contract.demoTariffOptions(),
                    createAccountRepo,
                    accountsRepo,
                    streamManager
                )
            } else {
                0L
            }
        }

        // Both jobs are already running, so awaiting the real job first does not delay the demo
        // creation.
        createRealAccountJob.await() to createDemoAccountJob.await()
    }
}
