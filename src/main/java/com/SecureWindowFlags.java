/*
 * Value type holding a window-flag bit set and four booleans, compared over all five. The
 * three-argument constructor computes the bits, sets inheritSecurePolicy only for
 * SecurePolicy.Inherit and passes true for both dismiss flags; the mask constructor feeds it from
 * bits of an int. alwaysEnabled is true in every instance.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SecureWindowFlags {
    public final int windowFlags;
    public final boolean inheritSecurePolicy;
    public final boolean dismissOnBack;
    public final boolean dismissOnOutsideClick;
    public final boolean alwaysEnabled;

    public SecureWindowFlags(boolean focusable, @NotNull SecurePolicy securePolicy, boolean clippingEnabled) {
        this(computeWindowFlags(focusable, securePolicy, clippingEnabled), securePolicy == SecurePolicy.Inherit, true, true);
    }

    // Window flag bits built from the focus, secure-policy and clipping settings.
    private static int computeWindowFlags(boolean focusable, SecurePolicy securePolicy, boolean clippingEnabled) {
        WindowConfig defaults = WindowConfigs.DEFAULT;
        int flags;
        // A non-focusable window gets 262152, which is 262144 with bit 8 also set; a focusable one
        // gets 262144 alone.
        if (!focusable) {
            flags = 262152;
        } else {
            flags = 262144;
        }
        if (securePolicy == SecurePolicy.SecureOn) {
            flags |= 0x2000;
        }
        // 0x200 is added when clipping is off. For example, a non-focusable window with SecureOn
        // and no clipping gives 262152 | 0x2000 | 0x200 = 270856.
        return !clippingEnabled ? flags | 0x200 : flags;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SecureWindowFlags)) {
            return false;
        }
        SecureWindowFlags other = (SecureWindowFlags) obj;
        return this.windowFlags == other.windowFlags && this.inheritSecurePolicy == other.inheritSecurePolicy && this.dismissOnBack == other.dismissOnBack && this.dismissOnOutsideClick == other.dismissOnOutsideClick && this.alwaysEnabled == other.alwaysEnabled;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode(false) is the constant 1237, which shifts every hash equally. The
        // combined part uses the same five fields as equals.
        return Boolean.hashCode(false) + HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(this.windowFlags * 31, 31, this.inheritSecurePolicy), 31, this.dismissOnBack), 31, this.dismissOnOutsideClick), 31, this.alwaysEnabled);
    }

    public SecureWindowFlags(int defaultsMask, boolean focusable) {
        // Bit 1 of the mask forces a non-focusable window whatever focusable says, bit 8 turns
        // clipping on, and the policy is always Inherit. For example, mask 9 gives focusable false
        // and clipping true.
        this((defaultsMask & 1) != 0 ? false : focusable, SecurePolicy.Inherit, (defaultsMask & 8) != 0);
    }

    public SecureWindowFlags(int windowFlags, boolean inheritSecurePolicy, boolean dismissOnBack, boolean dismissOnOutsideClick) {
        this.windowFlags = windowFlags;
        this.inheritSecurePolicy = inheritSecurePolicy;
        this.dismissOnBack = dismissOnBack;
        this.dismissOnOutsideClick = dismissOnOutsideClick;
        this.alwaysEnabled = true;
    }
}
