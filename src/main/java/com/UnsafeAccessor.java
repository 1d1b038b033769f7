/*
 * Abstract base over sun.misc.Unsafe for raw field reads and writes at given offsets, with
 * subclasses supplying each access. Getters take the offset before the object, while setters take
 * the object first, so argument order differs between the two groups.
 */
package com;

import sun.misc.Unsafe;

public abstract class UnsafeAccessor {
    public final Unsafe unsafe;

    public UnsafeAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public abstract boolean getBoolean(long offset, Object obj);

    public abstract boolean getBooleanVolatile(long offset, Object obj);

    public abstract double getDouble(long offset, Object obj);

    public abstract float getFloat(long offset, Object obj);

    public abstract void putBoolean(Object obj, long fieldOffset, boolean value);

    public abstract void putByte(Object obj, long fieldOffset, byte value);

    public abstract void putDouble(Object obj, long fieldOffset, double value);

    public abstract void putDoubleVolatile(Object obj, long fieldOffset, double value);

    public abstract void putFloat(Object obj, long fieldOffset, float value);

    public abstract void putFloatVolatile(Object obj, long fieldOffset, float value);
}
