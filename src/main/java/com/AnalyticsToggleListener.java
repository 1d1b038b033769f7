/*
 * Refreshes ParamsFilter when the feature gate is switched on, and enables it only if the refresh
 * left rules in place; switching off does nothing.
 */
package com;

public final class AnalyticsToggleListener implements FeatureGate.Callback {
    @Override
    public final void onToggled(boolean enabled) {
        if (enabled) {
            ParamsFilter instance = ParamsFilter.INSTANCE;
            // Once CrashShield has recorded ParamsFilter as crashing, no refresh is tried, and any
            // throwable is handed to CrashShield rather than thrown.
            if (!CrashShield.crashingObjects.contains(ParamsFilter.class)) {
                try {
                    ParamsFilter.INSTANCE.refresh();
                    if (!ParamsFilter.rules.isEmpty()) {
                        ParamsFilter.enabled = true;
                    }
                } catch (Throwable th) {
                    CrashShield.handleThrowable(th, ParamsFilter.class);
                }
            }
        }
    }
}
