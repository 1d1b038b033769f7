package com.dorledor.data.tariffs.models

import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.TariffType

/**
 * The tariffs that the app's accounts filter keeps.
 */
enum class FbsTariffType(val tariffType: TariffType) {
    STANDARD(TariffType.STANDARD),
    DEMO_STAND(TariffType.DEMO_STANDARD),
}

/**
 * Null for an account of any other tariff.
 */
val Account.fbsTariffType: FbsTariffType?
    get() = FbsTariffType.entries.firstOrNull { it.tariffType == tariffType }
