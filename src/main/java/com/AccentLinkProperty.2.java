/*
 * Property reference whose get reads the accentLink field of a UiColors and wraps it in a
 * TimeSource; IconDelegates hands its INSTANCE to the Copy24 icon.
 */
package com;

public final class AccentLinkProperty extends PropertyReference {

    public static final AccentLinkProperty INSTANCE = new AccentLinkProperty(UiColors.class, "accentLink", "getAccentLink-0d7_KjU()J", 0);

    @Override
    public final Object get(Object obj) {
        return new TimeSource(((UiColors) obj).accentLink);
    }

    public AccentLinkProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
