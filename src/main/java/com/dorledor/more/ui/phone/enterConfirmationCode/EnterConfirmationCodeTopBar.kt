/*
 * Draws the confirmation-code screen's toolbar: a back-chevron bar titled with the phone-number
 * string resource.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsTheme

@Composable
internal fun EnterConfirmationCodeTopBar() {
    val title =
        stringResource(R.string.fbs_2_0_profile_and_security_screen_phone_number_title)
    // The background is painted as a plain rectangle in the theme background colour.
    FbsShevronBackToolbar(
        text = title,
        modifier = Modifier.background(color = FbsTheme.colors.background, shape = RectangleShape)
    )
}
