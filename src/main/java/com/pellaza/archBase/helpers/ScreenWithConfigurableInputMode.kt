/*
 * Pairs a fragment class with the mode SoftInputModeConfigurator applies to it.
 */
package com.pellaza.archBase.helpers

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

data class ScreenWithConfigurableInputMode(
    val screen: KClass<out Fragment>,
    val configMode: SoftInputModeConfigurator.Mode
)
