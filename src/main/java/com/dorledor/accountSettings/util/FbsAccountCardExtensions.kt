/*
 * Builds the badge texts of an account card from an Account: server type name, leverage, fixed or
 * floating rate, swap-free label and bonus, with withPartnerBadge setting the partner badge on the
 * result afterwards.
 */
package com.dorledor.accountSettings.util

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.pa.id.R
import com.pellaza.uikit.account.FbsAccountCardModel
import com.dorledor.accounts.models.Account

internal fun Account.buildBadges(
    resourcesInteractor: IResourcesInteractor,
): FbsAccountCardModel.Badges {
    // Empty when extras, its server or the server type is null.
    val accountServer = extras?.server?.serverType?.name.orEmpty()
    // The leverage becomes a ratio before formatting, so a leverage of 500 is passed as "1:500".
    val accountLeverage = resourcesInteractor.formatString(
        R.string.fbs_2_0_account_settings_badge_leverage, "1:$leverage"
    )
    val accountFixRate = if (fixRate) {
        resourcesInteractor.getString(R.string.fbs_2_0_account_settings_badge_fix_rate)
    } else {
        resourcesInteractor.getString(R.string.fbs_2_0_account_settings_badge_floating_rate)
    }
    // A swap label needs both a swap-free flag in extras and the SWAP_FREE action; otherwise, or
    // when extras is null, it is empty.
    val accountSwap = extras?.let {
        if (it.isSwapFree) {
            if (actions.contains(Account.AccountAction.SWAP_FREE)) resourcesInteractor.getString(
                R.string.fbs_2_0_account_settings_swap_free_title
            ) else ""
        } else {
            ""
        }
    } ?: ""
    // The bonus badge is always empty here.
    val accountBonus = ""
    return FbsAccountCardModel.Badges(
        accountServer,
        accountLeverage,
        accountFixRate,
        accountSwap,
        accountBonus
    )
}

/** The badges with the partner badge of the account's referrals (empty when it has none). */
internal fun FbsAccountCardModel.Badges.withPartnerBadge(partnerBadge: String) = copy(partner = partnerBadge)
