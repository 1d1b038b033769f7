@file:JvmName("AccountExtensionsKt")

package com.dorledor.accounts.extensions

import com.pellaza.archBase.extensions.Currency
import com.pellaza.archBase.extensions.getFormattedGrouped
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.helpers.LocaleHelper
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.TariffType
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.absoluteValue
import kotlin.math.pow

/**
 * Formats the absolute account balance prefixed with the tariff name or the currency symbol.
 * 
 * @param cents Balance in cents
 * @param currency Currency code (e.g., "USD")
 * @param type TariffType whose name is used as prefix when present
 * @return Prefix followed by the absolute amount with two decimals, rounded down
 */
fun formatBalance(
    cents: Long,
    currency: String,
    type: TariffType
): String {
    return buildString {
        // The tariff name takes precedence over the currency symbol
        append(type.tariffName ?: Currency.getCurrencySymbol(currency))
        // Converts cents to major units, drops the sign, and floors to two decimals. For example,
        // -12345 cents gives the prefix followed by 123.45.
        append((cents.toDouble() / 10.0.pow(2)).absoluteValue.getFormattedGrouped(2, RoundingMode.FLOOR))
    }
}

/**
 * Returns display name for account.
 * If displayName is empty, builds name from tariff type title and login.
 * If displayName is provided, returns it as-is.
 */
fun Account.getDisplayName(resourcesInteractor: IResourcesInteractor, showLogin: Boolean): String {
    // ifEmpty falls back only for "", so a blank name made of spaces is returned unchanged.
    return this.displayName.ifEmpty {
        buildString {
            append(resourcesInteractor.getString(tariffType.titleRes))
            if (showLogin) {
                append(" ")
                append(login)
            }
        }
    }
}

/**
 * Returns account balance as BigDecimal in major currency units (divided by 100).
 */
fun Account.getAmountDecimal(): BigDecimal =
    (extras?.balance?.toBigDecimal() ?: BigDecimal.ZERO).movePointLeft(2)

/**
 * Strips the locale grouping separator, then parses with '.' as the decimal mark. If "," is the
 * separator, "1,234.5" gives 123450 cents. Returns null when the text is not a number.
 */
fun Account.parseAmountToCents(amount: String): Long? {
    val parsedAmount: Double? = amount
        .replace(LocaleHelper.decimalFormat.decimalFormatSymbols.groupingSeparator.toString(), "")
        .toDoubleOrNull()

    return parsedAmount?.let { if (it.isFinite()) it.toBigDecimal().movePointRight(2).toDouble().toLong() else (10.0.pow(2) * it).toLong() }
}

fun Account.getMetaTraderLink(): String {
    val serverType = extras?.server?.serverType
    // Any server type other than MT4 maps to "5", including a missing server.
    val mtType = if (serverType == Account.ServerType.MT4) "4" else "5"
    // If extras or server is null, the address is written as the text "null".
    return "metatrader${mtType}://account?login=$login&server=${extras?.server?.address}"
}

fun Account.getDownloadUrl(): String {
    // Same MT4 check as the MetaTrader link. Every other case gets the MT5 download.
    if (extras?.server?.serverType == Account.ServerType.MT4) {
        return "https://download.mql5.com/cdn/mobile/mt4/android?server=FBS-Demo,FBSInc2-Demo,FBS-Real-1,FBS-Real-2,FBS-Real-3,FBS-Real-4,FBS-Real-5,FBS-Real-6,FBS-Real-7,FBS-Real-8,FBS-Real-9,FBS-Real-10,FBSInc-Real-11,FBS-Real-12,FBS-Real-13,FBS-Real-14,FBS-Real-15,FBSInc-Real-15,FBS-Real-16,FBSInc-Real-16,FBS-Real-17,FBSInc-Real-17,FBS-Real-18,FBSInc-Real-18,FBSInc-bonus1,FBSInc-bonus2,FBSInc-bonus3,FBSInc-bonus4"
    } else {
        return "https://download.mql5.com/cdn/mobile/mt5/android?server=FBS-Real,FBS-Demo"
    }
}
