/*
 * Measures user engagement time and emits an engagement event once enough time has passed.
 * sessionStart and lastEngagementTime both start from SystemClock.elapsedRealtime at construction.
 * recordEngagement first checks the owner's thread and readiness, then compares the caller's
 * timestamp against these fields and logs the result. When the threshold is met, it resets
 * sessionStart and reschedules tickHandler with the configured engagement interval.
 */
package com;

import android.os.Bundle;
import android.os.SystemClock;

public final class EngagementTimer {
    public final EngagementTracker owner;
    public final EngagementTask tickHandler;
    public long sessionStart;
    public long lastEngagementTime;

    public EngagementTimer(EngagementTracker tracker) {
        this.owner = tracker;
        MeasurementHost host = (MeasurementHost) tracker.host;
        this.tickHandler = new EngagementTask(this, host);
        this.sessionStart = SystemClock.elapsedRealtime();
        this.lastEngagementTime = this.sessionStart;
    }

    /**
     * timeSinceLastActivity is subtracted from fields set from SystemClock.elapsedRealtime, so it
     * must be on that clock for the differences to mean anything.
     */
    public final boolean recordEngagement(boolean stopActivity, long timeSinceLastActivity, boolean isStopEvent) {
        this.owner.checkThread();
        this.owner.checkReady();
        MeasurementHost host = (MeasurementHost) this.owner.host;
        if (host.isEnabled()) {
            AnalyticsPrefs prefs = host.prefs;
            MeasurementHost.checkPrefs(prefs);
            LongPreference engagementTimestamp = prefs.engagementTimestamp;
            engagementTimestamp.set(System.currentTimeMillis());
        }
        long j = timeSinceLastActivity - this.sessionStart;
        // Example: with sessionStart at 10000 and a timestamp of 10600, j is 600. That is under
        // 1000, so unless stopActivity is true, nothing is sent and false is returned.
        if (stopActivity || j >= 1000) {
            // For non-stop calls, the reported time is measured from the last recorded engagement,
            // and that marker advances. For stop events, j stays measured from sessionStart and no
            // "_e" event is logged; only the reset and reschedule happen.
            if (!isStopEvent) {
                j = timeSinceLastActivity - this.lastEngagementTime;
                this.lastEngagementTime = timeSinceLastActivity;
            }
            AnalyticsLog log = host.log;
            MeasurementHost.checkLog(log);
            log.verbose.log(j, "Recording user engagement, ms");
            Bundle bundle = new Bundle();
            bundle.putLong("_et", j);
            boolean isEnabled = !host.settings.isDisabled();
            ScreenTracker screens = host.screens;
            MeasurementHost.checkComponent(screens);
            AnalyticsUtil.addScreenParams(screens.currentScreen(isEnabled), bundle, true);
            if (!isStopEvent) {
                EventLogger events = host.events;
                MeasurementHost.checkComponent(events);
                events.logEvent("auto", "_e", bundle);
            }
            this.sessionStart = timeSinceLastActivity;
            this.tickHandler.cancel();
            this.tickHandler.schedule((Long) AnalyticsFlags.engagementInterval.get(null));
            return true;
        }
        AnalyticsLog log2 = host.log;
        MeasurementHost.checkLog(log2);
        log2.verbose.log(j, "Screen exposed for less than 1000 ms. Event not sent. time");
        return false;
    }
}
