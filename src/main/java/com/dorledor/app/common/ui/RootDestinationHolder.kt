/*
 * Pairs a tab's drawable icon and string title resources with the regular destination it stands
 * for.
 */
package com.dorledor.app.common.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pellaza.core.navigation2.RegularDestination

class RootDestinationHolder(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val destination: RegularDestination,
)
