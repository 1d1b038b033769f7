/*
 * Returns one fixed description resource id for the intro state regardless of the receiver. Its
 * instance is the selector of WidgetDescriptionIntroText.
 */
package com;

import com.pellaza.pa.id.R;

public final class WidgetDescriptionIntroProperty extends PropertyReference {
    public static final WidgetDescriptionIntroProperty instance = new WidgetDescriptionIntroProperty(UiContract.class, "widgetDescriptionIntro", "getWidgetDescriptionIntro()I", 0);

    @Override
    public final Object get(Object receiver) {
        // There is no cast on the receiver, so any object or null is accepted.
        return R.string.app_ab_verification_common_widget_description_live_trading;
    }

    public WidgetDescriptionIntroProperty(Class<?> owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
