/*
 * Edge-to-edge setup that lets the window draw behind the system bars. It colours the status and
 * navigation bars with the dark or light scrim of their styles, then sets bar icon appearance
 * through a controller chosen by API level.
 */
package com;

import android.os.Build;
import android.view.View;
import android.view.Window;

import org.jetbrains.annotations.NotNull;

public class SystemBarStyle extends EdgeToEdgeBase {
    @Override
    public void setUp(@NotNull BarStyle statusBarStyle, @NotNull BarStyle navigationBarStyle, @NotNull Window window, @NotNull View view, boolean statusBarDark, boolean navigationBarDark) {
        // False lets content extend under the system bars instead of being inset by them.
        WindowHelper.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarDark ? statusBarStyle.darkScrim : statusBarStyle.lightScrim);
        window.setNavigationBarColor(navigationBarDark ? navigationBarStyle.darkScrim : navigationBarStyle.lightScrim);
        SystemBarsController.BaseImpl impl;
        KeyboardController viewWrapper = new KeyboardController(view);
        int sdkInt = Build.VERSION.SDK_INT;
        // Picks the newest controller the running API level supports: 35 and above, 30 to 34, 26
        // to 29, and the 23 variant below that.
        if (sdkInt >= 35) {
            impl = new SystemBarsController.Api35Impl(window, viewWrapper);
        } else if (sdkInt >= 30) {
            impl = new SystemBarsController.Api30Impl(window, viewWrapper);
        } else if (sdkInt >= 26) {
            impl = new SystemBarsController.Api26Impl(window, viewWrapper);
        } else {
            impl = new SystemBarsController.Api23Impl(window, viewWrapper);
        }
        // Light appearance is the inverse of the dark flag, so a dark status bar turns light
        // appearance off.
        impl.setAppearanceLightStatusBars(!statusBarDark);
        impl.setLightNavigationBars(!navigationBarDark);
    }

    public SystemBarStyle(int variant) {
        super(variant);
    }
}
