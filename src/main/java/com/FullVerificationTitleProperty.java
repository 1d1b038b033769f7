/*
 * Selects the title resource id for the fullNoTime state from the UiContract's state ordinal. Its
 * instance is the selector of FullVerificationTitleText.
 */
package com;

import com.pellaza.pa.id.R;

public final class FullVerificationTitleProperty extends PropertyReference {
    public static final FullVerificationTitleProperty instance = new FullVerificationTitleProperty(UiContract.class, "fullVerificationWidgetTitle", "getFullVerificationWidgetTitle()I", 0);

    @Override
    public final Object get(Object receiver) {
        // Ordinal 0 gives the full-verification widget title and ordinal 1 the pass-verification
        // banner title; any other ordinal goes to Unreachable.fail().
        int ordinal = ((UiContract) receiver).stateSelector.invoke().ordinal();
        int resId;
        if (ordinal != 0) {
            if (ordinal != 1) {
                Unreachable.fail();
                return null;
            }
            resId = R.string.app_banner_pass_verification_title;
        } else {
            resId = R.string.app_full_verification_widget_title;
        }
        return resId;
    }

    public FullVerificationTitleProperty(Class<?> owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
