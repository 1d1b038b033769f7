/*
 * Exposes an androidx ActivityResultRegistry through a single non-null getter.
 */
package com;

import androidx.activity.result.ActivityResultRegistry;
import org.jetbrains.annotations.NotNull;

public interface ActivityResultRegistryOwner {
    @NotNull
    ActivityResultRegistry getActivityResultRegistry();
}
