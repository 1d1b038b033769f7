package com.dorledor.accounts.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pellaza.coreNetwork.di.CoreNetworkModule
import com.pellaza.pa.id.R
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.PolymorphicSerializer

sealed interface TariffType {

    val tariffName: String?
    val isActive: Boolean
    @get:DrawableRes val iconRes: Int

    @get:StringRes val descriptionRes: Int?
    @get:StringRes val titleRes: Int

    /**
     * Fallback used when the tariff cannot be determined. It has no name and no description, and
     * it is never active.
     */
    object NONE : TariffType {

        override val tariffName: String? get() = null

        override val isActive: Boolean get() = false

        @DrawableRes override val iconRes: Int = R.drawable.preview_acc_logo_standard

        @get:StringRes override val descriptionRes: Int? get() = null

        @StringRes override val titleRes: Int = R.string.account_unknown
    }

    companion object {

        /**
         * The value is wrapped in quotes so it decodes as a JSON string. Any decoding failure,
         * including an unrecognised value, yields NONE instead of throwing.
         */
        fun fromJson(value: String): TariffType = runCatching {
            CoreNetworkModule.json.decodeFromString(
                ContextualSerializer(TariffType::class, PolymorphicSerializer(TariffType::class), emptyArray()),
                "\"$value\""
            )
        }.getOrElse {
            NONE
        }
    }
}
