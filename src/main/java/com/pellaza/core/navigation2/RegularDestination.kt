package com.pellaza.core.navigation2

/**
 * A full screen on the regular stack (NavigationSetup's AnimatedNavHost).
 */
interface RegularDestination : BaseDestination
