/*
 * Reflective property reference for ColorPalette's accentLink: get reads the raw long field of the
 * given ColorPalette and wraps it in a new ColorValue.
 */
package com;

public final class AccentLinkProperty extends PropertyRef {
    public static final AccentLinkProperty ACCENT_LINK = new AccentLinkProperty(ColorPalette.class, "accentLink", "getAccentLink-0d7_KjU()J", 0);

    @Override
    public final Object get(Object obj) {
        long accentLink = ((ColorPalette) obj).accentLink;
        return new ColorValue(accentLink);
    }

    public AccentLinkProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
