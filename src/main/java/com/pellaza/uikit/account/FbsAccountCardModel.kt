package com.pellaza.uikit.account

import androidx.annotation.DrawableRes

/**
 * What an FbsAccountCard shows: a title, a subtitle, a description line (the balance), an icon and
 * badges. Callers name these in several ways (title, nickname, name or topText; subtitle, login,
 * number or bottomText; ...): each form lands in the same field, so a card reads one of each.
 */
@ExposedCopyVisibility
data class FbsAccountCardModel private constructor(
    val id: Long,
    val title: String,
    val subtitle: String,
    val description: String,
    @DrawableRes val iconRes: Int,
    val iconSize: Int,
    val badges: Badges,
) {
    constructor(
        id: Long = 0L,
        title: String = "",
        subtitle: String = "",
        description: String = "",
        @DrawableRes iconRes: Int = 0,
        badges: Badges = Badges(),
        size: Int = 0,
        name: String = "",
        nickname: String = "",
        topText: String = "",
        number: String = "",
        login: String = "",
        bottomText: String = "",
        balance: String = "",
        balanceData: String = "",
        max: String = "",
        centerEndText: String? = null,
        @DrawableRes logoRes: Int = 0,
        @DrawableRes logo: Int = 0,
        @DrawableRes currencyIcon: Int = 0,
        @DrawableRes imageRes: Int = 0,
        @DrawableRes type: Int = 0,
        typeIconSize: Int = 0,
        accountId: Long = 0L,
    ) : this(
        id = if (id != 0L) id else accountId,
        title = listOf(title, nickname, name, topText).firstOrNull { it.isNotEmpty() }.orEmpty(),
        subtitle = listOf(subtitle, login, number, bottomText).firstOrNull { it.isNotEmpty() }.orEmpty(),
        description = listOf(description, balanceData, balance, max, centerEndText.orEmpty())
            .firstOrNull { it.isNotEmpty() }.orEmpty(),
        iconRes = listOf(iconRes, logoRes, logo, currencyIcon, imageRes, type).firstOrNull { it != 0 } ?: 0,
        iconSize = if (size != 0) size else typeIconSize,
        badges = badges,
    )

    val accountId: Long get() = id
    val name: String get() = title
    val number: String get() = subtitle

    /** The badge texts in their order on the card; an empty one is not shown. */
    data class Badges(
        val platform: String = "",
        val leverage: String = "",
        val type: String = "",
        val allowedAction: String = "",
        val partner: String = "",
        val statusText: String = "",
    ) {
        constructor(items: List<String>) : this(
            items.getOrElse(0) { "" },
            items.getOrElse(1) { "" },
            items.getOrElse(2) { "" },
            items.getOrElse(3) { "" },
            items.getOrElse(4) { "" },
            items.getOrElse(5) { "" },
        )

        val items: List<String> get() = listOf(platform, leverage, type, allowedAction, partner, statusText)

        fun isEmpty() = items.all { it.isEmpty() }
    }
}
