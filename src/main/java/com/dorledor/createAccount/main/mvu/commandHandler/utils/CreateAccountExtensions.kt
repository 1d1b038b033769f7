/*
 * Builds the initial create-account screen state from a requested tariff type and the loaded
 * tariff list. buildAccountData finds the requested tariff and turns every tariff of the same demo
 * or real kind into a tariff card. It then takes the first enabled server, or the first server if
 * none is enabled, and derives the currencies, leverages, deposit preset and button status from
 * it. It returns a Data holding both the available options and the default selected ones.
 * toServerUi builds the server rows, and isUsdMetaTraderTariff sets the fixed-rate lock flag.
 */
package com.dorledor.createAccount.main.mvu.commandHandler.utils

import com.pellaza.archBase.extensions.Currency
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.Account
import com.dorledor.accounts.models.TariffType
import com.dorledor.createAccount.main.mvu.CreateAccountState
import com.dorledor.data.createAccount.models.Tariff

// Leverages that are always offered in addition to the ones of the selected server
val standardLeverages = listOf(50L, 200L, 500L)

@Suppress("CyclomaticComplexMethod")
fun buildAccountData(type: TariffType, tariffs: List<Tariff>): CreateAccountState.Data {
    // Throws if no tariff has the requested type; when several match, the first one wins.
    val requestedTariff = tariffs.firstOrNull { it.type == type } ?: throw IllegalStateException(
        "Unknown tariff type"
    )
    // Keeps only tariffs whose demo flag equals the requested one, so a demo request lists only
    // demo tariffs.
    val list = tariffs.filter { it.isDemo == requestedTariff.isDemo }.map {
        // Any type outside these three pairs gets the empty stub string.
        val pips = when (it.type) {
            TariffType.STANDARD, TariffType.DEMO_STANDARD -> R.string.fbs_2_standard_pips
            TariffType.CENT, TariffType.DEMO_CENT -> R.string.fbs_2_cent_pips
            TariffType.PROFESSIONAL, TariffType.DEMO_PROFESSIONAL -> R.string.fbs_2_professional_pips
            else -> R.string.empty_stub
        }
        val deposit = buildList {
            add(R.string.fbs_2_no_commissions)
            // Professional types show the from-200 deposit line; every other type, including
            // unmatched ones, shows the from-5 line.
            if (it.type in listOf(TariffType.PROFESSIONAL, TariffType.DEMO_PROFESSIONAL)) {
                add(R.string.fbs_2_deposit_from_200)
            } else {
                add(R.string.fbs_2_deposit_from_5)
            }
        }
        CreateAccountState.Data.TariffUi(
            type = it.type,
            name = it.name,
            comment = it.comment,
            informationMessage = it.availability.reason,
            isEnabled = it.availability.isAvailable,
            features = deposit,
            amount = pips,
        )
    }
    // USD variant codes are dropped from the currencies offered to the user.
    val currencies = requestedTariff.currencies.filter { it !in Currency.usdVariantCodes }
    val servers = requestedTariff.servers
    val serverUis = servers.map { server ->
        server.toServerUi()
    }
    // first() throws NoSuchElementException when the tariff has no servers.
    val firstEnabled = servers.firstOrNull { it.isEnabled } ?: servers.first()
    // Falls back to an empty currency when none remains after filtering.
    val currency = currencies.firstOrNull().orEmpty()
    val actualServer = firstEnabled
    // Only a null leverage list throws; an empty list passes and yields just the standard values.
    val selectedLeverages = actualServer.leverages ?: throw IllegalStateException("Leverages cannot be empty")
    // union keeps the server's order and appends any missing standard values, e.g. server [100,
    // 500] gives [100, 500, 50, 200].
    val availableLeverages = selectedLeverages.union(standardLeverages).toList()
    val isSwapFreeEnabled = actualServer.isSwapFreeAvailable
    val isUsdMetaTrader =
        isUsdMetaTraderTariff(actualServer.type, currency, requestedTariff)
    // Demo accounts get a preset deposit of 1000, or 1000 × 100 = "100000" for cent types; real
    // accounts get null.
    val depositPresets = if (requestedTariff.isDemo) {
        val multiplier = if (
            type == TariffType.CENT || type == TariffType.DEMO_CENT
        ) {
            100
        } else {
            1
        }
        val amount = 1000L * multiplier
        amount.toString()
    } else {
        null
    }
    val data = CreateAccountState.Data.AvailableOptions(
        tariffs = list,
        servers = serverUis,
        currencies = currencies,
        leverages = availableLeverages,
        isSwapFreeAvailable = isSwapFreeEnabled,
        fixRateLocked = isUsdMetaTrader,
        deposits = depositPresets,
        knownLeverages = availableLeverages,
        allAvailableLeverages = selectedLeverages,
    )
    val tab = if (requestedTariff.isDemo) {
        CreateAccountState.Data.AccountTab.DEMO
    } else {
        CreateAccountState.Data.AccountTab.REAL
    }
    val selectedOptions = CreateAccountState.Data.SelectedOptions(
        tab = tab,
        tariffType = requestedTariff.type,
        server = actualServer.toServerUi(),
        currency = currency,
        leverage = availableLeverages.firstOrNull { it == 200L } ?: availableLeverages.first(),
        swapFree = isSwapFreeEnabled,
        false,
    )
    // Enabled only when the tariff is available and the chosen server is enabled, so falling back
    // to a disabled server gives Disabled.
    val buttonStatus = if (requestedTariff.availability.isAvailable && actualServer.isEnabled) {
        CreateAccountState.Data.ButtonStatus.Enabled
    } else {
        CreateAccountState.Data.ButtonStatus.Disabled
    }
    // Stores the full tariff list, not only the ones filtered by demo flag.
    return CreateAccountState.Data(
        tariffs = tariffs,
        selectedOptions = selectedOptions,
        availableOptions = data,
        buttonStatus = buttonStatus
    )
}

/**
 * MT4 gets the MetaTrader 4 label and any other server type the MetaTrader 5 label; a null comment
 * becomes an empty technology string.
 */
fun Tariff.ServerInfo.toServerUi() = CreateAccountState.Data.ServerUi(
    serverType = type,
    name = if (type == Account.ServerType.MT4) {
        R.string.fbs_2_meta_trader_4
    } else {
        R.string.fbs_2_meta_trader_5
    },
    technology = comment.orEmpty(),
    isEnable = isEnabled,
)

fun isUsdMetaTraderTariff(
    type: Account.ServerType,
    currency: String,
    tariff: Tariff,
): Boolean {
    // True only when the tariff offers a USD variant, the server is MT4 or MT5, and the chosen
    // currency is exactly "USD".
    return tariff.currencies.any { it in Currency.usdVariantCodes } && type in listOf(
        Account.ServerType.MT4,
        Account.ServerType.MT5
    ) && currency == "USD"
}
