/*
 * Pads every fragment view, once it is created, so its content sits below the status bar and above
 * the navigation bar. On API 30 and newer, both heights come from the current window insets. On
 * older versions, the status bar height comes from the system dimension resource, or failing that
 * from the top of the visible display frame. The navigation bar size there comes from the gap
 * between the real and usable display sizes.
 */
package com.dorledor.lorroviaIntegration

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class LorroviaFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState)
        val activity = f.requireActivity()
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.windowInsets.getInsets(WindowInsets.Type.statusBars()).top
        } else {
            val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                activity.resources.getDimensionPixelSize(resourceId)
            } else {
                val rect = Rect()
                activity.window.decorView.getWindowVisibleDisplayFrame(rect)
                rect.top
            }
        }
        val navBarHeight = kotlin.run {
            val windowManager =
                f.requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.windowInsets
                    .getInsets(WindowInsets.Type.navigationBars()).bottom
            } else {
                val display: Display? = windowManager.defaultDisplay
                val realDisplaySize = Point()
                val displaySize = Point()
                display?.getSize(displaySize)
                display?.getRealSize(realDisplaySize)
                // Width is checked first, so a side bar where 1080 minus 960 gives 120 pixels is
                // still applied as bottom padding.
                if (displaySize.x < realDisplaySize.x) {
                    realDisplaySize.x - displaySize.x // Bottom or right
                } else if (displaySize.y < realDisplaySize.y) {
                    realDisplaySize.y - displaySize.y
                } else {
                    // A null display leaves both points at 0,0 and lands here.
                    0
                }
            }
        }
        // Left and right padding are set to zero, replacing any horizontal padding the view had.
        v.setPadding(0, statusBarHeight, 0, navBarHeight)
    }
}
