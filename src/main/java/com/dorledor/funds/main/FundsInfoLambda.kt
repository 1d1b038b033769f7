/*
 * Composable lambda kept as a class so the state and dispatcher it captures are fields; invoking
 * it renders Info with exactly those two values.
 */
package com.dorledor.funds.main

import androidx.compose.runtime.Composable
import com.pellaza.uikit.UiEventDispatcher
import com.dorledor.funds.main.mvu.FundsEvent
import com.dorledor.funds.main.mvu.FundsState

internal class FundsInfoLambda(
    private val state: FundsState,
    private val eventDispatcher: UiEventDispatcher<FundsEvent>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Info(
            state = state,
            eventDispatcher = eventDispatcher
        )
    }
}
