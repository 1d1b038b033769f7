/*
 * Property reference whose get reads the contentPrimary field of a UiColors and wraps it in a
 * TimeSource; IconDelegates passes its INSTANCE for the InfoOpaque24 icon.
 */
package com;

public final class ContentPrimaryProperty extends PropertyReference {

    public static final ContentPrimaryProperty INSTANCE = new ContentPrimaryProperty(UiColors.class, "contentPrimary", "getContentPrimary-0d7_KjU()J", 0);

    @Override
    public final Object get(Object obj) {
        return new TimeSource(((UiColors) obj).contentPrimary);
    }

    public ContentPrimaryProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
