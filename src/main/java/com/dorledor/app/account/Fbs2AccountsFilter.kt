package com.dorledor.app.account

import com.pellaza.archBase.extensions.containsValue
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.repository.AccountsFilter
import com.dorledor.data.tariffs.models.FbsTariffType
import com.dorledor.data.tariffs.models.fbsTariffType

/**
 * Filters out accounts based on tariff type and server type
 * Only STANDARD and DEMO_STAND tariff types are allowed
 * Only MT4 and MT5 server types are allowed
 */
class Fbs2AccountsFilter : AccountsFilter {

    override fun matches(account: Account): Boolean {
        val fbsTariffType = account.fbsTariffType
        // A null tariff type matches neither constant, so the account is rejected.
        val isTariffMatches =
            fbsTariffType == FbsTariffType.STANDARD || fbsTariffType == FbsTariffType.DEMO_STAND
        // Missing extras or server yield a null server type passed to containsValue.
        val isServerMatches = arrayOf(Account.ServerType.MT4, Account.ServerType.MT5)
            .containsValue(account.extras?.server?.serverType)
        return isTariffMatches && isServerMatches
    }
}
