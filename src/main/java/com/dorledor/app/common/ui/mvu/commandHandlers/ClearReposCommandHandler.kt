/*
 * Handles ClearRepos by resetting the accounts, user and open-position-filter repositories to
 * empty values, then returns the single ReposWereCleared event. Each reset writes a fresh value
 * into a state holder, so anything observing those states sees the empty value.
 */
package com.dorledor.app.common.ui.mvu.commandHandlers

import com.pellaza.mvucore.FilteringHandler
import com.dorledor.accounts.models.AccountsResponse
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.common.ui.mvu.MainActivityCommand
import com.dorledor.app.common.ui.mvu.MainActivityCommand.ClearRepos
import com.dorledor.app.common.ui.mvu.MainActivityEvent
import com.dorledor.app.common.ui.mvu.MainActivityEvent.ReposWereCleared
import com.dorledor.data.trading.repo.OpenPositionsFilterRepo
import com.dorledor.userData.model.UserResponse
import com.dorledor.userData.repo.UserRepo
import javax.inject.Inject

class ClearReposCommandHandler @Inject constructor(
    private val accountsRepo: AccountsRepo,
    private val userRepo: UserRepo,
    private val openPositionsFilterRepo: OpenPositionsFilterRepo
) : FilteringHandler<ClearRepos, MainActivityCommand, MainActivityEvent>(
    ClearRepos::class
) {
    override suspend fun handleCommand(command: ClearRepos): ReposWereCleared {
        // The three resets run one after another, and the ReposWereCleared event is returned only
        // after all of them have been written.
        accountsRepo.accountsResponseState.value = AccountsResponse()
        userRepo.userState.value = UserResponse()
        openPositionsFilterRepo.symbols.value = emptyList()
        return ReposWereCleared
    }
}
