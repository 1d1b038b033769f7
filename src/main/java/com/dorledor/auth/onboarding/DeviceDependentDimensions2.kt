/*
 * Exposes a function reference that selects heading5 from whichever FbsTypography it is given.
 */
package com.dorledor.auth.onboarding

import androidx.compose.ui.text.TextStyle
import com.pellaza.uikit.style.FbsTypography

object DeviceDependentDimensions2 {

    internal val textStyle: (FbsTypography) -> TextStyle =
        FbsTypography::heading5
}
