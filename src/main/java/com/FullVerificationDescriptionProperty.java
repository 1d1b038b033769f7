/*
 * Supplies one fixed description resource id for the fullNoTime widget state, whatever the
 * receiver is. The instance serves as FullVerificationDescriptionText's selector.
 */
package com;

import com.pellaza.pa.id.R;

public final class FullVerificationDescriptionProperty extends PropertyReference {
    public static final FullVerificationDescriptionProperty instance = new FullVerificationDescriptionProperty(UiContract.class, "fullVerificationWidgetDescription", "getFullVerificationWidgetDescription()I", 0);

    @Override
    public final Object get(Object receiver) {
        // The receiver is neither cast nor read, so even null is accepted.
        return R.string.app_full_verification_widget_description;
    }

    public FullVerificationDescriptionProperty(Class<?> owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
