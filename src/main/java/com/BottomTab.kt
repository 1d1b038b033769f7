package com

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pellaza.core.navigation2.BaseDestination
import kotlin.reflect.KClass

/**
 * One tab of the main bottom bar: its icon and title, how to create its root destination, the
 * class of that destination, and the onboarding tag its position is recorded under (null: none).
 */
class BottomTab(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val createDestination: () -> BaseDestination,
    val destinationKey: KClass<out BaseDestination>,
    val onboardingTag: String?,
)
