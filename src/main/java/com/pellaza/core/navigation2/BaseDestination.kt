package com.pellaza.core.navigation2

import android.os.Parcelable
import androidx.compose.runtime.Composable

/**
 * A screen on one of the three stacks that NavigationSetup hosts. Parcelable, so the nav
 * controllers can save their backstacks; the host draws the top entry through [Content].
 */
interface BaseDestination : Parcelable {

    @Composable
    fun Content()
}
