/*
 * Runs the effects produced by the alert's update. Each effect first closes the current bottom
 * sheet. It then either opens account settings through the markets contract or launches an
 * external viewer for the account's MetaTrader link.
 */
package com.dorledor.markets.mt5required.mvu

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.accounts.extensions.getDownloadUrl
import com.dorledor.accounts.extensions.getMetaTraderLink
import com.dorledor.markets.MarketsContract
import dagger.hilt.android.qualifiers.ApplicationContext
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

class Mt5RequiredAlertEffectHandler @Inject constructor(
  @ApplicationContext val context: Context,
  val navControllersHolder: NavControllersHolder,
  private val marketsContract: MarketsContract,
) {

  fun handleEffect(effect: Mt5RequiredAlertEffect) {
    // The pop runs before either branch, so the sheet is already closed even if a following launch
    // throws.
    navControllersHolder.bottomSheetNavController.pop()
    when (effect) {
      is Mt5RequiredAlertEffect.ChangePrimaryAccount -> marketsContract.openMoreWithAccountSettings()
      // MetaTrader opens the account; without it installed, its download page opens.
      is Mt5RequiredAlertEffect.NavigateToMt4 -> try {
        open(effect.account.getMetaTraderLink())
      } catch (e: ActivityNotFoundException) {
        open(effect.account.getDownloadUrl())
      }
    }
  }

  private fun open(link: String) {
    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
    // context rather than from an activity.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
  }
}
