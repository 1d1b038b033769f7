/*
 * Chooses the title resource id for the expressPreSaved widget state from the UiContract's current
 * state ordinal. Its instance is the selector inside ContinueExpressTitleText.
 */
package com;

import com.pellaza.pa.id.R;

public final class ContinueExpressTitleProperty extends PropertyReference {
    public static final ContinueExpressTitleProperty instance = new ContinueExpressTitleProperty(UiContract.class, "continueExpressVerificationWidgetTitle", "getContinueExpressVerificationWidgetTitle()I", 0);

    @Override
    public final Object get(Object receiver) {
        // Ordinal 0 yields the express widget title and ordinal 1 the complete-profile banner
        // title; a receiver that is not a UiContract throws ClassCastException.
        int ordinal = ((UiContract) receiver).stateSelector.invoke().ordinal();
        int resId;
        if (ordinal != 0) {
            if (ordinal != 1) {
                Unreachable.fail();
                return null;
            }
            resId = R.string.app_verification_complete_profile_banner_title;
        } else {
            resId = R.string.app_continue_express_verification_widget_title;
        }
        return resId;
    }

    public ContinueExpressTitleProperty(Class<?> owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
