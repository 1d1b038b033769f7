/*
 * Turns banner commands into flows of SetBanners events. Closing a banner writes a per-account
 * flag to storage and emits an empty list. Initialising watches the selected account and emits a
 * fresh banner list each time its id changes. The MT4 banner shows only when the account's server
 * type is MT4 and its stored flag, read with a default of true, has not been set to false. Both
 * paths build the key as the account id followed by a banner id, so the keys match when the closed
 * bannerId equals the MT4 banner's id.
 */
package com.dorledor.markets.main.mvu.commandHandler

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.helpers.IStorage
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.markets.main.mvu.MarketsCommand
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Used both as the banner's id and as the suffix of its storage key; for example, account id 42
 * gives the key "42BANNER_ID_KEY_MT4".
 */
private const val BANNER_ID_KEY_MT4 = "BANNER_ID_KEY_MT4"

class MarketsBannersCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val storage: IStorage,
    private val resourcesInteractor: IResourcesInteractor,
) : FilteringHandlerToFlow<MarketsCommand.BannersCommand, MarketsCommand, MarketsEvent>(
    MarketsCommand.BannersCommand::class,
) {
    override suspend fun handleCommand(command: MarketsCommand.BannersCommand): Flow<MarketsEvent> {
        return when (command) {
            is MarketsCommand.BannersCommand.CloseBanner -> {
                // Storage key is scoped to the selected account
                val key = "${accountsRepo.selectedAccountFlow.value.id}${command.bannerId}"
                // The false written here is what the init path's isFlagEnabled check later reads,
                // so the banner is hidden for this account only.
                storage.setFlagEnabled(key, false, false)

                // The empty list clears every banner, not only the closed one. The init stream
                // does not re-emit until the account id changes.
                flowOf(MarketsEvent.SetBanners(emptyList()))
            }

            is MarketsCommand.BannersCommand.InitBanners -> {
                // Banners are rebuilt only when the selected account changes
                accountsRepo.selectedAccountFlow
                    .distinctUntilChangedBy { it.id }
                    .map { account ->
                        val serverType = account.extras?.server?.serverType
                        // Each emission replaces the whole list, which is either empty or holds
                        // the single MT4 banner.
                        MarketsEvent.SetBanners(
                            buildList {
                                // A missing accountExtras or server gives a null serverType, so no
                                // banner is added; nor is it once closed for this account.
                                if (serverType == Account.ServerType.MT4 && storage.isFlagEnabled("${account.id}$BANNER_ID_KEY_MT4", true)) {
                                    add(
                                        MarketsState.Banner.Fixed(
                                            id = BANNER_ID_KEY_MT4,
                                            description = resourcesInteractor.getString(R.string.fbs_2_0_informer_showing_mt_5_data),
                                        )
                                    )
                                }
                            }
                        )
                    }
            }
        }
    }
}
