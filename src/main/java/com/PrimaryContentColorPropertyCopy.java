/*
 * Property reference that reads ColorPalette.contentPrimary and wraps the result in a ColorValue.
 */
package com;

public final class PrimaryContentColorPropertyCopy
        extends PropertyReference {
    public static final PrimaryContentColorPropertyCopy INSTANCE = new PrimaryContentColorPropertyCopy(ColorPalette.class, "contentPrimary", "getContentPrimary-0d7_KjU()J", 0);

    public PrimaryContentColorPropertyCopy(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object object) {
        // A new ColorValue is built on every read; the receiver must be a ColorPalette.
        return new ColorValue(((ColorPalette)object).contentPrimary);
    }
}
