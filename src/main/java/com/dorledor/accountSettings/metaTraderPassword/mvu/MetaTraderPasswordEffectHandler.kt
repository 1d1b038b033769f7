/*
 * Carries out the effects produced by MetaTraderPasswordUpdate on the Android side. NavigateBack
 * pops the bottom-sheet navigation controller. ShowToast hands its message to the toaster as long
 * text. OpenMetaTrader builds a view intent from the selected account.
 */
package com.dorledor.accountSettings.metaTraderPassword.mvu

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.accounts.extensions.getDownloadUrl
import com.dorledor.accounts.extensions.getMetaTraderLink
import dagger.hilt.android.qualifiers.ApplicationContext
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

/**
 * Every intent here starts from the application context, which has no activity task of its own, so
 * both intents carry FLAG_ACTIVITY_NEW_TASK.
 */
class MetaTraderPasswordEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
    private val toaster: IToaster,
    private val accountsRepo: AccountsRepo,
    @ApplicationContext private val context: Context
) {
    fun handleEffect(effect: MetaTraderPasswordEffect) {
        when (effect) {
            MetaTraderPasswordEffect.NavigateBack -> navControllersHolder.bottomSheetNavController.pop()
            is MetaTraderPasswordEffect.ShowToast -> toaster.showLongText(effect.message)
            // The installed MetaTrader opens at the account; without it, its download page opens.
            MetaTraderPasswordEffect.OpenMetaTrader -> {
                // Reads the flow's current value when the effect runs, so the link follows the
                // account selected at that moment.
                val account = accountsRepo.selectedAccountFlow.value
                val open = Intent(Intent.ACTION_VIEW, Uri.parse(account.getMetaTraderLink())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // resolveActivity returns null when no installed app can handle the MetaTrader
                // link, and the download URL is used instead.
                val intent = if (open.resolveActivity(context.packageManager) != null) open
                else Intent(Intent.ACTION_VIEW, Uri.parse(account.getDownloadUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
