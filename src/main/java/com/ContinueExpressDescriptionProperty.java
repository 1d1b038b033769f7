/*
 * Maps the state a UiContract reports to one of two description resource ids. The shared instance
 * is the selector that VerificationWidgetState gives ContinueExpressDescriptionText for the
 * expressPreSaved state.
 */
package com;

import com.pellaza.pa.id.R;

public final class ContinueExpressDescriptionProperty extends PropertyReference {
    public static final ContinueExpressDescriptionProperty instance = new ContinueExpressDescriptionProperty(UiContract.class, "continueExpressVerificationWidgetDescription", "getContinueExpressVerificationWidgetDescription()I", 0);

    @Override
    public final Object get(Object receiver) {
        // The receiver must be a non-null UiContract. Ordinal 0 picks the express widget
        // description and ordinal 1 picks the complete-profile banner description.
        int ordinal = ((UiContract) receiver).stateSelector.invoke().ordinal();
        int resId;
        if (ordinal != 0) {
            if (ordinal != 1) {
                // Any other ordinal is unmapped; if Unreachable.fail() returns, get yields null.
                Unreachable.fail();
                return null;
            }
            resId = R.string.app_verification_complete_profile_banner_description;
        } else {
            resId = R.string.app_continue_express_verification_widget_description;
        }
        return resId;
    }

    public ContinueExpressDescriptionProperty(Class<?> owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
