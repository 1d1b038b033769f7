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

    /**
     * A tariff that the backend names: [value] is its name on the wire (an account's tariffType, a
     * tariff's type), a demo tariff's with "demo" before its capitalised name, as the default
     * account config names them ("stand", "demoStand").
     */
    sealed class Known(val value: String, @StringRes override val titleRes: Int) : TariffType {

        override val tariffName: String? get() = null

        /** Only a partner's account is active: transfers to it go through the partner transfer. */
        override val isActive: Boolean get() = this === PARTNER

        @DrawableRes override val iconRes: Int = R.drawable.preview_acc_logo_standard

        @get:StringRes override val descriptionRes: Int? get() = null
    }

    data object STANDARD : Known("stand", R.string.tariff_standard)
    data object DEMO_STANDARD : Known("demoStand", R.string.tariff_standard)
    data object CENT : Known("cent", R.string.tariff_cent)
    data object DEMO_CENT : Known("demoCent", R.string.tariff_cent)
    data object PROFESSIONAL : Known("professional", R.string.tariff_professional)
    data object DEMO_PROFESSIONAL : Known("demoProfessional", R.string.tariff_professional)
    data object PARTNER : Known("partner", R.string.tariff_partner)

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
