package com.dorledor.onboarding.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A single tab item for the fake bottom navigation bar.
 *
 * Provides the icon and label for one tab.
 *
 * @property icon     Drawable resource to display as the tab icon.
 * @property title    String resource to display as the tab label.
 */
internal data class FakeTab(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
)
