/*
 * Lists the one-shot outcomes the markets screen can emit, and MarketsEffectHandler turns each one
 * into navigation, a toast or a platform call; singletons carry no data, while classes carry the
 * values their target needs.
 */
package com.dorledor.markets.main.mvu

import com.dorledor.data.instruments.model.InstrumentSymbol

sealed interface MarketsEffect {

    object NavigateToNotificationPermissionIfNeeded: MarketsEffect

    object NavigateToOnboardingIfNeeded: MarketsEffect

    class NavigateToMt4Trading(val toUpdateAccount: Boolean): MarketsEffect

    /**
     * All four fields are handed to InstrumentDestination in this order.
     */
    class NavigateToInstrument(
        val instrumentSymbol: InstrumentSymbol,
        val instrumentTicker: String,
        val instrumentDescription: String,
        val isSell: Boolean?,
    ): MarketsEffect

    class ShowToast(val message: String): MarketsEffect

    object NavigateToSearchScreen: MarketsEffect

    object NavigateToAccountSettingsScreen: MarketsEffect

    object NavigateToVerificationRequired: MarketsEffect

    class OpenWebView(val url: String): MarketsEffect
}
