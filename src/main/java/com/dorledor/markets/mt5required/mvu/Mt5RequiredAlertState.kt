/*
 * Immutable display data for the alert: the account it concerns, whether it can be dismissed, and
 * its title and description string resources.
 */
package com.dorledor.markets.mt5required.mvu

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.Account

@Immutable
abstract class Mt5RequiredAlertState(
  val account: Account,
  val dismissable: Boolean,
  @StringRes val titleRes: Int,
  @StringRes val descriptionRes: Int,
) {

  /**
   * Fixed trade texts, and this variant is always dismissable.
   */
  class TradingIsNotAvailable(account: Account) : Mt5RequiredAlertState(
    account = account,
    titleRes = R.string.fbs_2_0_bottomsheet_trade_on_mt_4_has_mt_5_title,
    descriptionRes = R.string.fbs_2_0_bottomsheet_trade_on_mt_4_has_mt_5_description,
    dismissable = true,
  )

  /**
   * Takes its texts and dismissability from the caller; the view model passes false and the
   * saved-list strings.
   */
  class SavingInstrumentsIsNotAvailable(
    account: Account,
    dismissable: Boolean,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
  ) : Mt5RequiredAlertState(
    account = account,
    titleRes = titleRes,
    descriptionRes = descriptionRes,
    dismissable = dismissable,
  )
}
