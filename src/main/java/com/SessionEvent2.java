/*
 * Value object pairing session data with application info for an event whose type is fixed to
 * SESSION_START. equals and hashCode compare only the two fields, while hashCode and toString also
 * fold in that constant type.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionEvent2 {
    @NotNull
    public final SessionData sessionData;
    @NotNull
    public final ApplicationInfo applicationInfo;

    public SessionEvent2(@NotNull SessionData sessionData, @NotNull ApplicationInfo applicationInfo) {
        this.sessionData = sessionData;
        this.applicationInfo = applicationInfo;
    }

    @Override
    public final boolean equals(@Nullable Object other2) {
        if (this != other2) {
            if ((other2 instanceof SessionEvent2)) {
                SessionEvent2 other = (SessionEvent2) other2;
                // Both fields are declared non-null, so equals is called on them directly.
                return (this.sessionData.equals(other.sessionData)) && (this.applicationInfo.equals(other.applicationInfo));
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds like a three-field record: (type hash × 31 + data hash) × 31 + info hash, so equal
        // pairs always hash equal.
        return this.applicationInfo.hashCode() + ((this.sessionData.hashCode() + (EventType.SESSION_START.hashCode() * 31)) * 31);
    }

    @Override
    @NotNull
    public final String toString() {
        return "SessionEvent(eventType=" + EventType.SESSION_START + ", sessionData=" + this.sessionData + ", applicationInfo=" + this.applicationInfo + ')';
    }
}
