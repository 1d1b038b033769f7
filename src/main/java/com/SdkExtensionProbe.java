/*
 * Shared instance with one query: the version that SdkExtensions reports for the fixed extension
 * id 1000000.
 */
package com;

import android.os.ext.SdkExtensions;

import org.jetbrains.annotations.NotNull;

public final class SdkExtensionProbe {
    @NotNull
    public static final SdkExtensionProbe INSTANCE = new SdkExtensionProbe();

    public final int getRuntimeExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
