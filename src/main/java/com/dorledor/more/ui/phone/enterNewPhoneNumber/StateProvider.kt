/*
 * Supplies three sample states for Compose previews: the default state, a loading state, and one
 * whose edit-number timer shows a fixed countdown string.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberState

internal class StateProvider : PreviewParameterProvider<EnterNewPhoneNumberState> {
    override val values = sequenceOf(
        EnterNewPhoneNumberState(),
        EnterNewPhoneNumberState(loading = true),
        EnterNewPhoneNumberState(editNumberTimer = "00:43"),
    )
}
