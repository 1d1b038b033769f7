@file:JvmName("LocalNavControllersKt")

package com.pellaza.core.navigation2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import dev.olshevski.navigation.reimagined.NavController

/**
 * Static local: changing the provided value recomposes the whole subtree. Its default throws, so
 * reading it without a provider fails at once.
 */
val LocalRegularNavController: ProvidableCompositionLocal<NavController<RegularDestination>> =
    staticCompositionLocalOf {
        throw IllegalStateException("LocalRegularNavController is not provided".toString())
    }

/**
 * Same contract as LocalRegularNavController.
 */
val LocalDialogNavController: ProvidableCompositionLocal<NavController<DialogDestination>> =
    staticCompositionLocalOf {
        throw IllegalStateException("LocalDialogNavController is not provided".toString())
    }

/**
 * Same contract as LocalRegularNavController.
 */
val LocalBottomSheetNavController: ProvidableCompositionLocal<NavController<BottomSheetDestination>> =
    staticCompositionLocalOf {
        throw IllegalStateException("LocalBottomSheetNavController is not provided".toString())
    }
