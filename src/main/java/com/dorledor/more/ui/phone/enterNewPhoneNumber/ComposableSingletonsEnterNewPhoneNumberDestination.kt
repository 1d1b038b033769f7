/*
 * Holds the toolbar composable for the new phone number screen. It is a back-chevron toolbar
 * titled with the phone number string and drawn on the theme background color with a rectangular
 * shape.
 */
package com.dorledor.more.ui.phone.enterNewPhoneNumber

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsTheme

internal val enterNewPhoneNumberToolbar: @Composable () -> Unit = {
    FbsShevronBackToolbar(
        stringResource(R.string.fbs_2_0_profile_and_security_screen_phone_number_title),
        Modifier.background(FbsTheme.colors.background, RectangleShape),
    )
}
