package com.dorledor.markets

import com.dorledor.trading.ui.trade.mvu.MarketsState

/**
 * What the markets screens hand to the rest of the app: navigation out of the feature and the
 * onboarding that follows the markets list.
 */
interface MarketsContract {

    fun openDemoDepositFromPositions()

    fun openMarketsMain()

    fun openPaymentWebviewSecure()

    fun openMoreWithAccountSettings()

    fun startOnboardingIfNeeded()

    fun updateMarketsState(state: MarketsState)

    fun openVerificationRouter()
}
