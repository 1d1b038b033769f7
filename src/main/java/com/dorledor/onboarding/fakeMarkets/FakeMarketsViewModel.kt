/*
 * Runs the onboarding copy of the markets screen. The Hilt-injected ViewModel builds an MVU Store
 * over a fresh MarketsState, with FakeMarketsUpdate as the reducer and the init and quotes command
 * handlers. It then ties the store to the ViewModel's coroutine scope and starts it with an Init
 * event. The effect handler and both onboarding UI contracts are public so the screen can reach
 * them. The suppression lets this file use the lifecycle library's internal
 * CloseableCoroutineScope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.onboarding.fakeMarkets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.impl.Store
import com.dorledor.accountSettings.widget.AccountSettingsOnboardingUiContract
import com.dorledor.onboarding.fakeMarkets.mvu.FakeMarketsEffectHandler
import com.dorledor.onboarding.fakeMarkets.mvu.FakeMarketsUpdate
import com.dorledor.onboarding.fakeMarkets.mvu.commandHandler.FakeMarketsInitCommandHandler
import com.dorledor.onboarding.fakeMarkets.mvu.commandHandler.FakeMarketsQuotesCommandHandler
import com.dorledor.trading.ui.contract.TradingOnboardingUiContract
import com.dorledor.trading.ui.trade.mvu.MarketsEvent
import com.dorledor.trading.ui.trade.mvu.MarketsState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class FakeMarketsViewModel @Inject constructor(
    update: FakeMarketsUpdate,
    initCommandHandler: FakeMarketsInitCommandHandler,
    quotesCommandHandler: FakeMarketsQuotesCommandHandler,
    val effectHandler: FakeMarketsEffectHandler,
    val tradingOnboardingUiContract: TradingOnboardingUiContract,
    val accountSettingsOnboardingUiContract: AccountSettingsOnboardingUiContract,
) : ViewModel() {

    val store = Store(
        initialState = MarketsState(),
        update = update,
        commandHandlers = listOf(
            initCommandHandler,
            quotesCommandHandler,
        ),
    )

    init {
        // The cast assumes viewModelScope is a CloseableCoroutineScope. Binding comes before Init
        // is sent, so the store already has a scope when the first event arrives.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(MarketsEvent.Init(null))
    }
}
