package com.pellaza.core.navigation2

/**
 * Content shown in a dialog over the screen (NavigationSetup's DialogNavHost).
 */
interface DialogDestination : BaseDestination
