/*
 * Property reference that reads contentPrimary from a ColorPalette and returns it wrapped in a
 * ColorValue.
 */
package com;

public final class PrimaryContentColorProperty
        extends PropertyReference {
    public static final PrimaryContentColorProperty INSTANCE = new PrimaryContentColorProperty(ColorPalette.class, "contentPrimary", "getContentPrimary-0d7_KjU()J", 0);

    public PrimaryContentColorProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object object) {
        // The receiver must be a ColorPalette; each call returns a new ColorValue wrapper.
        return new ColorValue(((ColorPalette)object).contentPrimary);
    }
}
