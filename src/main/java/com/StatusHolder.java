/*
 * Contract for any object that exposes a non-null Status.
 */
package com;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public interface StatusHolder {
   @NonNull
   Status getStatus();
}
