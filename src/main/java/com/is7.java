/*
 * Interface requiring two non-null k3l values, through getId and a.
 */
package com;

import androidx.annotation.NonNull;

public interface is7 {
    @NonNull
    k3l getId();

    @NonNull
    k3l a();
}
