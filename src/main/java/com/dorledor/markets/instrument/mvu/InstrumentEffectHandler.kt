/*
 * Turns each InstrumentEffect into a navigation call or a toast. The when covers every case of the
 * sealed interface, so a new effect needs a branch here before the code compiles, while the three
 * info effects deliberately do nothing. Going back uses the regular nav controller, and the MT5
 * alert uses the bottom-sheet controller. The other screens are reached through the markets and
 * instrument contracts.
 */
package com.dorledor.markets.instrument.mvu

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.markets.MarketsContract
import com.dorledor.markets.instrument.InstrumentContract
import com.dorledor.markets.mt5required.Mt5RequiredAlertDestination
import com.pellaza.pa.id.R
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop

import javax.inject.Inject

class InstrumentEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val marketsContract: MarketsContract,
    val toaster: IToaster,
    val instrumentContract: InstrumentContract,
    val resourcesInteractor: IResourcesInteractor
) {

    fun handleEffect(effect: InstrumentEffect) {
        when (effect) {
            // pop removes the top entry of the regular back stack.
            InstrumentEffect.NavigateBack -> navControllersHolder.regularNavController.pop()
            InstrumentEffect.NavigateToTrade -> marketsContract.openMarketsMain()
            // Positions is reached by calling instrumentContract.release(), not through a nav
            // controller.
            InstrumentEffect.NavigateToPositions -> instrumentContract.release()
            InstrumentEffect.NavigateToVerificationRequired -> marketsContract.openVerificationRouter()
            // A demo account is topped up in the app; a real one through the payment webview.
            is InstrumentEffect.NavigateToDeposit ->
                if (effect.depositRequired) marketsContract.openDemoDepositFromPositions()
                else marketsContract.openPaymentWebviewSecure()
            is InstrumentEffect.NavigateToMt4Trading -> navControllersHolder.bottomSheetNavController.navigate(
                Mt5RequiredAlertDestination(effect.symbol, effect.isBuy)
            )
            // The timezone toast is a short string resource; the two below are long text toasts,
            // and the second is formatted with the symbol that was not found.
            InstrumentEffect.ShowTimezoneChangeProhibitedToast -> toaster.showShortRes(R.string.markets_chart_timezone_locked)
            is InstrumentEffect.ShowToast -> toaster.showLongText(effect.message)
            is InstrumentEffect.ShowInstrumentNotFoundToast -> toaster.showLongText(
                resourcesInteractor.formatString(R.string.fbs_2_0_toast_instrument_not_found, effect.symbol)
            )
            // The trade page opens its own info sheets.
            InstrumentEffect.ShowCloseAtLossInfo, InstrumentEffect.ShowCloseAtProfitInfo, InstrumentEffect.ShowRateInfo -> Unit
        }
    }
}
