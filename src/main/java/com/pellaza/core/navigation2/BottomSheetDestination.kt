package com.pellaza.core.navigation2

/**
 * Content shown in the modal bottom sheet over the screen (NavigationSetup's sheet stack).
 */
interface BottomSheetDestination : BaseDestination
