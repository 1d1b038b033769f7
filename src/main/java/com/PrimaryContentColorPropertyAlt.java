/*
 * Property reference to ColorPalette.contentPrimary, returning the value wrapped in a new
 * ColorValue.
 */
package com;

public final class PrimaryContentColorPropertyAlt
        extends PropertyReference {
    public static final PrimaryContentColorPropertyAlt INSTANCE = new PrimaryContentColorPropertyAlt(ColorPalette.class, "contentPrimary", "getContentPrimary-0d7_KjU()J", 0);

    public PrimaryContentColorPropertyAlt(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object object) {
        // Any receiver that is not a ColorPalette makes the cast throw ClassCastException.
        return new ColorValue(((ColorPalette)object).contentPrimary);
    }
}
