package com

// Runs one synchronization pass of the tracker.
suspend fun InvalidationSyncCoroutine(
    tracker: androidx.room.c,
): Unit {
    tracker.a()
}
