/*
 * Static helpers for configuration data: one copies a ConfigSource into a ConfigInfo with
 * lower-cased kind and category, the other folds a level and a mode into a two-bit flag value.
 */
package com;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class ConfigHelper {
    @NotNull
    public static final ConfigInfo buildInfo(@NotNull ConfigSource source, @NotNull String name) {
        Locale locale = Locale.ENGLISH;
        return new ConfigInfo(name, source.kind.toString().toLowerCase(locale), source.name.toString(), source.details.format(), source.category.toString().toLowerCase(locale));
    }

    /**
     * Bit 1 comes from a level at or above THRESHOLD and bit 2 from mode 1: level above with mode
     * 1 gives 3, level above with mode 0 gives 1, level below with mode 1 gives 2, otherwise 0.
     */
    public static final int computeFlags(@NotNull ConfigLevel version, int mode) {
        boolean highVersion = version.compareTo(ConfigLevel.THRESHOLD) >= 0;
        boolean modeOne = mode == 1;
        if (modeOne && highVersion) {
            return 3;
        }
        if (highVersion) {
            return 1;
        }
        return modeOne ? 2 : 0;
    }
}
