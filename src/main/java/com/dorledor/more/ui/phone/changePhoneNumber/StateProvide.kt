package com.dorledor.more.ui.phone.changePhoneNumber

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberState

/**
 * Both states share one number, so the two previews differ only in the loading flag.
 */
internal class StateProvide : PreviewParameterProvider<ChangePhoneNumberState> {

    /**
     * Provides a sequence of [ChangePhoneNumberState] instances covering the
     * use-case for Preview testing.
     */
    override val values: Sequence<ChangePhoneNumberState> = sequenceOf(
        ChangePhoneNumberState(number = "+7 917 343 234 98"),
        ChangePhoneNumberState(number = "+7 917 343 234 98", loading = true),
    )
}
