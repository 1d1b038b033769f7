/*
 * Receives a drawable at three load stages; start and error accept null, while success is declared
 * non-null.
 */
package com;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DrawableTarget {
    void onError(@Nullable Drawable drawable);

    void onStart(@Nullable Drawable drawable);

    void onSuccess(@NotNull Drawable drawable);
}
