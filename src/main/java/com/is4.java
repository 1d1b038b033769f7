/*
 * Builds debug labels. a returns an object's identity hash in hex. b describes a continuation as
 * its toString plus that hash, except for og5 instances, which give their own toString.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class is4 {
    @NotNull
    public static final String a(@NotNull Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    @NotNull
    public static final String b(@NotNull b14 continuation) {
        if (continuation instanceof og5) {
            return ((og5) continuation).toString();
        }
        Object description;
        try {
            description = continuation + "@" + a(continuation);
        } catch (Throwable e) {
            // A throwing toString is captured here rather than propagated, so building a label
            // never fails.
            description = new g5f.b(e);
        }
        // Falls back to the class name when toString() failed
        return (String) (g5f.a(description) != null ? continuation.getClass().getName() + "@" + a(continuation) : description);
    }
}
