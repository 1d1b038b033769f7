/*
 * A fragment lifecycle callback that remembers the class of the most recently resumed fragment.
 */
package com.pellaza.analytics.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass

public class ScreenTrackingCallback : FragmentManager.FragmentLifecycleCallbacks() {

    private var lastScreen: KClass<out Fragment>? = null

    override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
        val screen = fragment::class
        // Resuming another fragment of the same class leaves lastScreen unchanged.
        if (screen != lastScreen) {
            lastScreen = screen
        }
    }
}
