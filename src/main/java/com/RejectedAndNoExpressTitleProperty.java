/*
 * Exposes UiContract.rejectedWidgetTitle() as a property reference and serves as the selector of
 * RejectedAndNoExpressTitleText.
 */
package com;

public final class RejectedAndNoExpressTitleProperty extends PropertyReference {
    public static final RejectedAndNoExpressTitleProperty instance = new RejectedAndNoExpressTitleProperty(UiContract.class, "rejectedWidgetTitle", "getRejectedWidgetTitle()I", 0);

    @Override
    public final Object get(Object receiver) {
        // The receiver must be a UiContract; the contract's own method decides the id.
        return ((UiContract) receiver).rejectedWidgetTitle();
    }

    public RejectedAndNoExpressTitleProperty(Class<?> owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
