/*
 * Delegates to UiContract.rejectedWidgetTitle() as a property reference. Its instance is the
 * selector of RejectedTitleText for the rejected state.
 */
package com;

public final class RejectedTitleProperty extends PropertyReference {
    public static final RejectedTitleProperty instance = new RejectedTitleProperty(UiContract.class, "rejectedWidgetTitle", "getRejectedWidgetTitle()I", 0);

    @Override
    public final Object get(Object receiver) {
        return ((UiContract) receiver).rejectedWidgetTitle();
    }

    public RejectedTitleProperty(Class<?> owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
