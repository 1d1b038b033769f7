/*
 * Receives one non-null DeliveredResult per onResult call.
 */
package com;

import androidx.annotation.NonNull;

public interface ResultCallback {
    void onResult(@NonNull DeliveredResult deliveredResult);
}
