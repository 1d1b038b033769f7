/*
 * Tracks app events and event parameters that remote settings mark as deprecated, and strips
 * deprecated events from event lists. loadSettings parses the restriction JSON in the app settings
 * into two static collections shared by every caller: a set of fully deprecated event names and a
 * list of per-event parameter filters. removeDeprecatedEvents reads that set, but only while the
 * static enabled flag is true, so filtering has no effect until the flag is set and settings are
 * loaded. Both entry points skip their work once CrashGuard has flagged them, and they hand any
 * unexpected throwable to CrashGuard.
 */
package com;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public final class DeprecatedEventRegistry {
    public static boolean enabled;
    @NotNull
    public static final DeprecatedEventRegistry INSTANCE = new DeprecatedEventRegistry();
    @NotNull
    public static final ArrayList deprecatedParamFilters = new ArrayList();
    @NotNull
    public static final HashSet deprecatedEvents = new HashSet();

    /**
     * Removes matching events in place through the iterator. For example, with "purchase"
     * deprecated, a list of purchase and view keeps only view.
     */
    public static final void removeDeprecatedEvents(@NotNull ArrayList arrayList) {
        if (!CrashGuard.crashingObjects.contains(DeprecatedEventRegistry.class)) {
            try {
                if (!enabled) {
                    return;
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    if (deprecatedEvents.contains(((AppEvent) it.next()).name)) {
                        it.remove();
                    }
                }
            } catch (Throwable th) {
                CrashGuard.handle(th, DeprecatedEventRegistry.class);
            }
        }
    }

    public final synchronized void loadSettings() {
        if (CrashGuard.crashingObjects.contains(this)) {
            return;
        }
        try {
            AppSettings settings = AppSettingsManager.query(com.facebook.c.b(), false);
            // When no settings are available, nothing changes, and earlier loaded filters stay in
            // place.
            if (settings == null) {
                return;
            }
            String b2 = settings.restrictionJson;
            if (b2 != null && b2.length() > 0) {
                JSONObject jSONObject = new JSONObject(b2);
                // Only the parameter filters are rebuilt; deprecatedEvents is only ever added to
                // here, so a name deprecated by an earlier load stays deprecated.
                deprecatedParamFilters.clear();
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    JSONObject jsonObject = jSONObject.getJSONObject(next);
                    if (jsonObject != null) {
                        // Each top-level key is an event name. An entry flagged
                        // is_deprecated_event deprecates the whole event; otherwise its
                        // deprecated_param array, or an empty list when the array is absent,
                        // becomes that event's filter.
                        if (jsonObject.optBoolean("is_deprecated_event")) {
                            deprecatedEvents.add(next);
                        } else {
                            JSONArray optJSONArray = jsonObject.optJSONArray("deprecated_param");
                            ArrayList arrayList = new ArrayList();
                            DeprecatedParamFilter filter = new DeprecatedParamFilter(0);
                            filter.eventName = next;
                            filter.deprecatedParams = arrayList;
                            if (optJSONArray != null) {
                                filter.deprecatedParams = JsonUtils.toStringList(optJSONArray);
                            }
                            deprecatedParamFilters.add(filter);
                        }
                    }
                }
            }
        } catch (Exception unused) {
            // malformed settings are ignored
        } catch (Throwable th2) {
            // Only throwables that are not Exceptions, such as Errors, reach this point, because
            // Exception is caught first and dropped.
            CrashGuard.handle(th2, this);
        }
    }

    /**
     * Pairs an event name with the names of the parameters deprecated for it.
     */
    public static final class DeprecatedParamFilter {
        @NotNull
        public String eventName;
        @NotNull
        public ArrayList deprecatedParams;

        /**
         * This constructor always throws, so instances are made through the int constructor and
         * then filled field by field.
         */
        public DeprecatedParamFilter() {
            throw null;
        }

        public DeprecatedParamFilter(int i) {
        }
    }
}
