/*
 * A property reference for ColorPalette.contentSecondary. Its get reads the raw long field from
 * the given palette and wraps it in a new ColorValue, and it is shared through the INSTANCE
 * singleton.
 */
package com;

public final class ContentSecondaryAccessor extends vhe {
    public static final ContentSecondaryAccessor INSTANCE = new ContentSecondaryAccessor(ColorPalette.class, "contentSecondary", "getContentSecondary-0d7_KjU()J", 0);

    @Override
    public final Object get(Object obj) {
        long contentSecondary = ((ColorPalette) obj).contentSecondary;
        return new ColorValue(contentSecondary);
    }

    public ContentSecondaryAccessor(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
