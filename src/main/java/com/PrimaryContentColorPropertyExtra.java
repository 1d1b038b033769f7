/*
 * Property reference that reads contentPrimary from a ColorPalette receiver and returns it as a
 * ColorValue.
 */
package com;

public final class PrimaryContentColorPropertyExtra
        extends PropertyReference {
    public static final PrimaryContentColorPropertyExtra INSTANCE = new PrimaryContentColorPropertyExtra(ColorPalette.class, "contentPrimary", "getContentPrimary-0d7_KjU()J", 0);

    public PrimaryContentColorPropertyExtra(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object object) {
        // Casts the receiver to ColorPalette, so any other type throws ClassCastException.
        return new ColorValue(((ColorPalette)object).contentPrimary);
    }
}
