/*
 * One-shot actions that the update returns and MetaTraderPasswordEffectHandler runs: closing the
 * sheet, opening MetaTrader, showing a toast.
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu

sealed interface MetaTraderPasswordEffect {
    object NavigateBack : MetaTraderPasswordEffect
    object OpenMetaTrader : MetaTraderPasswordEffect
    class ShowToast(val message: String) : MetaTraderPasswordEffect
}
