/*
 * Lazily builds a one-line text naming the installer package, the listed apps and the package of
 * the preferred store activity, and is handed out as a Function0 so the text is only built when
 * invoked.
 */
package com;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class InstallerDebugInfo implements Function0 {
    public final List apps;
    public final ResolveInfo betterStore;
    public final String installerPackageName;

    public InstallerDebugInfo(String str, List list, ResolveInfo resolveInfo) {
        this.installerPackageName = str;
        this.apps = list;
        this.betterStore = resolveInfo;
    }

    @Override
    public final Object invoke() {
        // The apps are joined by CollectionsKt.P, with AppLabelFormatter producing each entry.
        StringBuilder append = StringBuilders.of("installerPackageName: ", this.installerPackageName, ", apps: ").append(CollectionsKt.P(this.apps, null, null, null, new AppLabelFormatter(0), 31)).append(", betterStore: ");
        ResolveInfo resolveInfo = this.betterStore;
        ActivityInfo activityInfo;
        ApplicationInfo applicationInfo;
        String packageName;
        // A null in resolveInfo, activityInfo or applicationInfo leaves packageName null.
        // StringBuilder then appends the text null, so the result ends in betterStore: null.
        if (resolveInfo != null && (activityInfo = resolveInfo.activityInfo) != null
                && (applicationInfo = activityInfo.applicationInfo) != null) {
            packageName = applicationInfo.packageName;
        } else {
            packageName = null;
        }
        return append.append(packageName).toString();
    }
}
