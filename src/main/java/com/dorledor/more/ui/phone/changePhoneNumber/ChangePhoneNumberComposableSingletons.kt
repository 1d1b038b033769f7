/*
 * Holds a composable lambda that draws FbsShevronBackToolbar with the phone-number screen title on
 * the theme's background colour.
 */
package com.dorledor.more.ui.phone.changePhoneNumber

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource

import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsTheme

internal object ChangePhoneNumberComposableSingletons {
    /**
     * Kept as a val on an object, so every caller shares this one lambda instance instead of
     * building a new one.
     */
    val toolbarLambda: @Composable () -> Unit = {
        FbsShevronBackToolbar(
            stringResource(R.string.fbs_2_0_profile_and_security_screen_phone_number_title),
            Modifier.background(FbsTheme.colors.background, RectangleShape)
        )
    }
}
