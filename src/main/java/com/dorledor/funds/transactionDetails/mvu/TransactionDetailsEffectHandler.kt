/*
 * Carries out each effect: Close pops the bottom-sheet navigation stack, ShowMessage shows the
 * text through the toaster, and OpenLink passes the link to the external links executor. The when
 * is exhaustive over the sealed effects, so a new effect must be handled here.
 */
package com.dorledor.funds.transactionDetails.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.externalLinksExecutor.IExternalLinksExecutor
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

class TransactionDetailsEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
    private val toaster: IToaster,
    private val externalLinksExecutor: IExternalLinksExecutor,
) {
    fun handleEffect(effect: TransactionDetailsEffect) {
        when (effect) {
            TransactionDetailsEffect.Close -> navControllersHolder.bottomSheetNavController.pop()
            is TransactionDetailsEffect.ShowMessage -> toaster.showText(effect.message)
            is TransactionDetailsEffect.OpenLink -> externalLinksExecutor.openExternalLink(effect.link)
        }
    }
}
