/*
 * Composition locals for the regular, dialog and bottom sheet navigation controllers, each
 * throwing when read without a provider.
 */
@file:JvmName("LocalNavControllersKt")

package com.pellaza.core.navigation2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import dev.olshevski.navigation.reimagined.NavController

/**
 * Static local, so changing the provided value recomposes the whole provided subtree. Reading it
 * with no CompositionLocalProvider above runs this default, which throws IllegalStateException.
 */
val localRegularNavController: ProvidableCompositionLocal<NavController<RegularDestination>> =
    staticCompositionLocalOf {
        throw IllegalStateException("localRegularNavController is not provided".toString())
    }

/**
 * Same contract as localRegularNavController.
 */
val localDialogNavController: ProvidableCompositionLocal<NavController<DialogDestination>> =
    staticCompositionLocalOf {
        throw IllegalStateException("localDialogNavController is not provided".toString())
    }

/**
 * Same contract as localRegularNavController.
 */
val localBottomSheetNavController: ProvidableCompositionLocal<NavController<BottomSheetDestination>> =
    staticCompositionLocalOf {
        throw IllegalStateException("localBottomSheetNavController is not provided".toString())
    }
