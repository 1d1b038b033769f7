/*
 * Carries out positions-screen effects on the Android side. Each effect maps to one action:
 * refreshing through the positions contract, launching MetaTrader or its download page for the
 * selected account, pushing a details destination onto the regular nav controller, or showing a
 * toast. Work runs synchronously on the caller's thread.
 */
package com.dorledor.positions.main.mvu

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.accounts.extensions.getDownloadUrl
import com.dorledor.accounts.extensions.getMetaTraderLink
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.positions.PositionsContract
import com.dorledor.positions.closedPosition.ClosedPositionDestination
import com.dorledor.positions.pendingOrder.PendingOrderDestination
import com.dorledor.positions.position.PositionDestination
import dev.olshevski.navigation.reimagined.navigate
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PositionsEffectHandler @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val navControllers: NavControllersHolder,
    private val accountsRepo: AccountsRepo,
    private val toaster: IToaster,
    private val positionsContract: PositionsContract,
) {

    fun handleEffect(effect: PositionsEffect) {
        when (effect) {
            // Only calls the contract's onRefresh; no navigation happens here.
            PositionsEffect.OpenTradeTab -> positionsContract.onRefresh()
            // MetaTrader opens the account; without it installed, its download page opens.
            PositionsEffect.OpenMT4App -> accountsRepo.selectedAccountFlow.value.let {
                // Only ActivityNotFoundException triggers the fallback. If the download URL also
                // has no handler, the second open's exception propagates out of handleEffect.
                try {
                    open(it.getMetaTraderLink())
                } catch (e: ActivityNotFoundException) {
                    open(it.getDownloadUrl())
                }
            }
            is PositionsEffect.NavigateToClosingDealDetails ->
                navControllers.regularNavController.navigate(ClosedPositionDestination(effect.dealId))
            is PositionsEffect.ShowToast -> toaster.showText(effect.message)
            is PositionsEffect.NavigateToPositionDetails ->
                navControllers.regularNavController.navigate(PositionDestination(effect.positionId, effect.symbol))
            is PositionsEffect.NavigateToPendingOrderDetails ->
                navControllers.regularNavController.navigate(PendingOrderDestination(effect.orderId, effect.symbol))
        }
    }

    private fun open(link: String) {
        // The injected context is the application context rather than an activity, so Android
        // needs FLAG_ACTIVITY_NEW_TASK to start the viewing activity from it.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
