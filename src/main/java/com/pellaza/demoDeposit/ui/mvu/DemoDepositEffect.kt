/*
 * One-shot UI effect; Close is emitted only after a successful top-up.
 */
package com.pellaza.demoDeposit.ui.mvu

sealed interface DemoDepositEffect {
    data object Close : DemoDepositEffect
}
