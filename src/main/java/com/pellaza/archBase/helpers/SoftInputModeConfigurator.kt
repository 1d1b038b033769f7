/*
 * Fragment lifecycle callbacks that make the hosting SuperDispatchTouchActivity ignore keyboard
 * resize while a listed fragment's view exists; any other host activity makes the cast throw. On
 * view creation the fragment's exact class is matched against the set, so subclasses don't match.
 * IGNORE_RESIZE sets the flag at once, while IGNORE_RESIZE_ON_SMALL_SCREEN waits for the first
 * layout and sets it only when the view is shorter than 720.px. On view destruction the flag is
 * cleared for both modes.
 */
package com.pellaza.archBase.helpers

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class SoftInputModeConfigurator(private val screensWithConfigurableInputModes: Set<ScreenWithConfigurableInputMode>) :
    FragmentManager.FragmentLifecycleCallbacks() {
    private val View.isSmallScreen
        get() = height < 720.px

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState)
        //compute/configure walkaround for fragment
        val matchingItem =
            screensWithConfigurableInputModes.firstOrNull { f::class == it.screen }
                ?: return
        computeAndConfigure(v, matchingItem)
    }

    private fun computeAndConfigure(anchor: View, item: ScreenWithConfigurableInputMode) {
        when (item.configMode) {
            Mode.IGNORE_RESIZE -> {
                (anchor.context.findActivity() as SuperDispatchTouchActivity).ignoreResizeForInput =
                    true
            }

            Mode.IGNORE_RESIZE_ON_SMALL_SCREEN -> {
                // Height is known only after layout, so the check runs on the first layout change
                // and the listener removes itself to run once.
                anchor.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        if (v.isSmallScreen) {
                            (v.context.findActivity() as SuperDispatchTouchActivity).ignoreResizeForInput =
                                true
                        }
                    }
                })
            }
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        // Clears the flag even when the small-screen check never set it.
        reset(f)
    }

    private fun reset(f: Fragment) {
        val matchingItem =
            screensWithConfigurableInputModes.firstOrNull { f::class == it.screen }
                ?: return
        when (matchingItem.configMode) {
            Mode.IGNORE_RESIZE, Mode.IGNORE_RESIZE_ON_SMALL_SCREEN -> {
                (f.context.findActivity() as SuperDispatchTouchActivity).ignoreResizeForInput =
                    false
            }
        }
    }

    enum class Mode {
        IGNORE_RESIZE, IGNORE_RESIZE_ON_SMALL_SCREEN
    }

    companion object
}
