/*
 * After the splash, switches the activity to the theme named by its postSplashScreenTheme
 * attribute and installs a listener for changes in the decor view's child views.
 */
package com;

import android.util.TypedValue;
import android.view.ViewGroup;

import com.pellaza.pa.id.R;

import org.jetbrains.annotations.NotNull;

public final class SplashThemeHelper extends SplashScreenBase {
    @NotNull
    public final SplashHierarchyListener hierarchyListener;

    public SplashThemeHelper(@NotNull BaseMainActivity baseMainActivity) {
        super(baseMainActivity);
        this.hierarchyListener = new SplashHierarchyListener(this, baseMainActivity);
    }

    @Override
    public final void applyPostSplashTheme() {
        TypedValue typedValue = new TypedValue();
        BaseMainActivity baseMainActivity = this.activity;
        // The theme is set only when the attribute resolves to a nonzero resource id; otherwise
        // the current theme stays, but the listener is installed in every case.
        if (baseMainActivity.getTheme().resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            int i = typedValue.resourceId;
            if (i != 0) {
                baseMainActivity.setTheme(i);
            }
        }
        ((ViewGroup) baseMainActivity.getWindow().getDecorView()).setOnHierarchyChangeListener(this.hierarchyListener);
    }
}
