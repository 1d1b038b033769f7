/*
 * Turns each markets effect into a single action: navigation on the regular or bottom-sheet
 * controller from the holder, a call into MarketsContract, a long toast, or a push-permission
 * request. The handler keeps no state of its own, so effects take place in the order handleEffect
 * is called. Every branch finishes before returning except the permission request, which runs on a
 * coroutine.
 */
package com.dorledor.markets.main.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.notifications.push.IPushManager
import com.dorledor.markets.MarketsContract
import com.dorledor.markets.instrument.InstrumentDestination
import com.dorledor.markets.mt5required.Mt5RequiredAlertDestination
import com.dorledor.markets.search.InstrumentSearchDestination
import com.dorledor.webview.ui.Fbs2WebViewDestination
import dev.olshevski.navigation.reimagined.navigate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MarketsEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
    private val marketsContract: MarketsContract,
    private val toaster: IToaster,
    private val pushManager: IPushManager
) {

    fun handleEffect(effect: MarketsEffect) {
        // Every MarketsEffect subtype has a branch here, so each emitted effect triggers exactly
        // one action.
        when (effect) {
            is MarketsEffect.NavigateToInstrument -> {
                // The symbol is unwrapped to its value, and isSell is passed through unchanged,
                // null included.
                navControllersHolder.regularNavController.navigate(
                    InstrumentDestination(
                        effect.instrumentSymbol.value,
                        effect.instrumentTicker,
                        effect.instrumentDescription,
                        effect.isSell
                    )
                )
            }

            is MarketsEffect.NavigateToSearchScreen -> {
                navControllersHolder.regularNavController.navigate(InstrumentSearchDestination())
            }

            is MarketsEffect.NavigateToAccountSettingsScreen -> {
                marketsContract.openMoreWithAccountSettings()
            }

            is MarketsEffect.ShowToast -> {
                toaster.showLongText(effect.message)
            }

            is MarketsEffect.NavigateToMt4Trading -> {
                // Unlike the other destinations, this one goes to the bottom-sheet controller,
                // with the fixed string "trade" as its first argument.
                navControllersHolder.bottomSheetNavController.navigate(
                    Mt5RequiredAlertDestination(
                        "trade",
                        effect.toUpdateAccount
                    )
                )
            }

            is MarketsEffect.NavigateToVerificationRequired -> {
                marketsContract.openVerificationRouter()
            }

            is MarketsEffect.NavigateToNotificationPermissionIfNeeded -> {
                // A fresh scope on the Main dispatcher is created on each call, so handleEffect
                // returns at once without waiting for the request.
                CoroutineScope(Dispatchers.Main).launch {
                    pushManager.requestNotificationPermission()
                }
            }

            is MarketsEffect.NavigateToOnboardingIfNeeded -> {
                marketsContract.startOnboardingIfNeeded()
            }

            is MarketsEffect.OpenWebView -> {
                navControllersHolder.regularNavController.navigate(Fbs2WebViewDestination(effect.url))
            }
        }
    }
}
