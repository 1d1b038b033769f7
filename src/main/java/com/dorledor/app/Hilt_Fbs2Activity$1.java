/*
 * Context-available callback that injects the activity at most once, because the injected flag is
 * set before inject runs and a repeated callback sees it already true.
 */
package com.dorledor.app;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_Fbs2Activity$1 implements OnContextAvailableListener {
    public final Hilt_Fbs2Activity activity;

    public Hilt_Fbs2Activity$1(Hilt_Fbs2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        Hilt_Fbs2Activity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            // t() obtains the component through the lazily built ActivityComponentManager; the
            // cast throws ClassCastException if that component does not implement
            // Fbs2Activity_GeneratedInjector.
            Fbs2Activity_GeneratedInjector injector = (Fbs2Activity_GeneratedInjector) activity.t();
            injector.inject((Fbs2Activity) activity);
        }
    }
}
