package com.dorledor.data.financial.metrics

import com.dorledor.accounts.models.Account
import java.math.BigDecimal

internal class Mt5OpenPositionsInfoMapper(private val account: Account) : (OpenPositionsInfo) -> OpenPositionsInfo {
    override fun invoke(openPositionsInfo: OpenPositionsInfo): OpenPositionsInfo {
        return openPositionsInfo.run {
            // Balance, equity and margin are shifted two decimal places, e.g. 12345 becomes
            // 123.45; missing extras give zero equity and margin.
            OpenPositionsInfo(positions, profit, hasOpenPositions,
                BigDecimal.valueOf(account.balance).movePointLeft(2),
                (account.extras?.let { BigDecimal.valueOf(it.equity) } ?: BigDecimal.ZERO).movePointLeft(2),
                (account.extras?.let { BigDecimal.valueOf(it.margin) } ?: BigDecimal.ZERO).movePointLeft(2),
                profitCurrency
            )
        }
    }
}
