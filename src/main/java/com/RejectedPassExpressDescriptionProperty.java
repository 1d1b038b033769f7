/*
 * Chooses a rejected-state description resource id from the UiContract's state ordinal.
 * VerificationWidgetState uses its instance as the selector of
 * RejectedAndNoExpressDescriptionText.
 */
package com;

import com.pellaza.pa.id.R;

public final class RejectedPassExpressDescriptionProperty extends PropertyReference {
    public static final RejectedPassExpressDescriptionProperty instance = new RejectedPassExpressDescriptionProperty(UiContract.class, "rejectedPassExpressWidgetDescription", "getRejectedPassExpressWidgetDescription()I", 0);

    @Override
    public final Object get(Object receiver) {
        // Ordinal 0 gives the rejected pass-express description; ordinal 1 gives the plain
        // rejected description, which RejectedState and RejectedExpiredState also use directly.
        int ordinal = ((UiContract) receiver).stateSelector.invoke().ordinal();
        int resId;
        if (ordinal != 0) {
            if (ordinal != 1) {
                // Other ordinals reach Unreachable.fail(), after which get returns null if control
                // comes back.
                Unreachable.fail();
                return null;
            }
            resId = R.string.app_full_verification_rejected_widget_description;
        } else {
            resId = R.string.app_full_verification_rejected_pass_express_widget_description;
        }
        return resId;
    }

    public RejectedPassExpressDescriptionProperty(Class<?> owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
