/*
 * Picks the description resource id for the inProgressAndNoExpress state from the UiContract's
 * state ordinal. The instance is the selector held by InProgressAndNoExpressDescriptionText.
 */
package com;

import com.pellaza.pa.id.R;

public final class InProgressAndNoExpressDescriptionProperty extends PropertyReference {
    public static final InProgressAndNoExpressDescriptionProperty instance = new InProgressAndNoExpressDescriptionProperty(UiContract.class, "inProgressAndNoExpressWidgetDescription", "getInProgressAndNoExpressWidgetDescription()I", 0);

    @Override
    public final Object get(Object receiver) {
        // Ordinal 0 selects the full-in-progress pass-express description and ordinal 1 the
        // manual-verification in-progress description.
        int ordinal = ((UiContract) receiver).stateSelector.invoke().ordinal();
        int resId;
        if (ordinal != 0) {
            if (ordinal != 1) {
                // Any further ordinal reaches Unreachable.fail(); get returns null only if that
                // call returns.
                Unreachable.fail();
                return null;
            }
            resId = R.string.app_manual_verification_in_progress_widget_description;
        } else {
            resId = R.string.app_ab_verification_full_in_progress_pass_express_widget_description;
        }
        return resId;
    }

    public InProgressAndNoExpressDescriptionProperty(Class<?> owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
