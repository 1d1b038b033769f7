/*
 * Exposes a function reference that selects headlineLarge from whichever FbsTypography it is
 * given.
 */
package com.dorledor.auth.onboarding

import androidx.compose.ui.text.TextStyle
import com.pellaza.uikit.style.FbsTypography

object DeviceDependentDimensions5 {

    internal val textStyle: (FbsTypography) -> TextStyle =
        FbsTypography::headlineLarge
}
