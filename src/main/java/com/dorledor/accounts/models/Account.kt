/*
 * A serializable account model in which every field has a default, so a key missing from the
 * payload decodes as zero, empty, false or `UNKNOWN`. `tariffType` needs a contextual serializer
 * registered with the format, and `actions` goes through `AccountActionListSerializer`. The nested
 * enums map wire strings through `SerialName`, and `extras` carries the trading server and extra
 * per-account figures.
 */
package com.dorledor.accounts.models

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A trading account of the user, as v1/users/{userId}/accounts lists it. Amounts are in cents of
 * the account's currency; front events update balance, credit, leverage, status and extras.
 */
@Serializable
data class Account(
    val id: Long = 0L,
    val login: Long = 0L,
    val isDemo: Boolean = false,
    val currency: String = "",
    val depositCurrency: String = "",
    val balance: Long = 0L,
    val credit: Long = 0L,
    val leverage: Long = 0L,
    val status: AccountStatus = AccountStatus.UNKNOWN,
    val displayName: String = "",
    @Contextual val tariffType: TariffType = TariffType.NONE,
    val serverId: Long = 0L,
    val groupName: String = "",
    val extras: BaseAccountExtras? = null,
    @Serializable(with = AccountActionListSerializer::class)
    val actions: List<AccountAction> = emptyList(),
    val creationDate: String = "",
    val sortOrder: Int = 0,
    val fixRate: Boolean = false,
    val lastActivityTime: Long = 0L,
    val dateTail: Long = 0L,
) {
    /**
     * `UNKNOWN` has no `SerialName`, so on the wire it is matched by the constant name `UNKNOWN`,
     * not by its `value` string.
     */
    @Serializable
    enum class AccountStatus(val value: String) {
        @SerialName("active") ACTIVE("active"),
        @SerialName("archived") ARCHIVED("archived"),
        @SerialName("restoring") RESTORING("restoring"),
        UNKNOWN("unknown"),
    }

    /**
     * As part of `Account`, this list is read through `AccountActionListSerializer`, not the
     * default list serializer.
     */
    @Serializable
    enum class AccountAction {
        @SerialName("swap_free") SWAP_FREE,
    }

    @Serializable
    enum class ServerType {
        @SerialName("mt4") MT4,
        @SerialName("mt5") MT5,
        @SerialName("c3") C3,
    }

    /**
     * A server entry missing its type decodes as `MT5`.
     */
    @Serializable
    data class Server(
        val serverType: ServerType = ServerType.MT5,
        val name: String = "",
        val address: String = "",
    )

    /**
     * What the account's extras carry, whatever their encoded shape.
     */
    sealed interface AccountExtras {
        /**
         * Nullable, since extras may come without server details.
         */
        val server: Server?
    }

    /**
     * `isEnabled` defaults to `true`, while the other flags default to `false` and the amounts to
     * zero.
     */
    @Serializable
    data class BaseAccountExtras(
        override val server: Server? = null,
        val balance: Long = 0L,
        val equity: Long = 0L,
        val margin: Long = 0L,
        val bonus: Long = 0L,
        val limitA: Long = 0L,
        val limitB: Long = 0L,
        val limitFrom: Long = 0L,
        val limitTo: Long = 0L,
        val verified: Boolean = false,
        val isEnabled: Boolean = true,
        val isSwapFree: Boolean = false,
    ) : AccountExtras
}
