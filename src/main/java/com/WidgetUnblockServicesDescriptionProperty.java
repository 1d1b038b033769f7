/*
 * Returns a fixed unblock-services description resource id whatever the receiver is. Its instance
 * is the selector of WidgetUnblockServicesDescriptionText for the fullNow state.
 */
package com;

import com.pellaza.pa.id.R;

public final class WidgetUnblockServicesDescriptionProperty extends PropertyReference {
    public static final WidgetUnblockServicesDescriptionProperty instance = new WidgetUnblockServicesDescriptionProperty(UiContract.class, "widgetUnblockServicesDescription", "getWidgetUnblockServicesDescription()I", 0);

    @Override
    public final Object get(Object receiver) {
        // The receiver is ignored, so no cast can fail.
        return R.string.app_no_verification_widget_unblock_services_description;
    }

    public WidgetUnblockServicesDescriptionProperty(Class<?> owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
