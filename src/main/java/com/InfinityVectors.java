/*
 * Shared animation vectors filled with positive or negative infinity in one to four dimensions,
 * plus a factory for a Float Animatable. Each vector is a single static instance that every user
 * shares.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class InfinityVectors {

    @NotNull
    public static final AnimationVector1D posInfinity1D = new AnimationVector1D(Float.POSITIVE_INFINITY);
    @NotNull
    public static final AnimationVector2D posInfinity2D = new AnimationVector2D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);

    @NotNull
    public static final AnimationVector3D posInfinity3D = new AnimationVector3D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);

    @NotNull
    public static final AnimationVector4D posInfinity4D = new AnimationVector4D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    @NotNull
    public static final AnimationVector1D negInfinity1D = new AnimationVector1D(Float.NEGATIVE_INFINITY);
    @NotNull
    public static final AnimationVector2D negInfinity2D = new AnimationVector2D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    @NotNull
    public static final AnimationVector3D negInfinity3D = new AnimationVector3D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    @NotNull
    public static final AnimationVector4D negInfinity4D = new AnimationVector4D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    /**
     * Builds an Animatable that starts at f and converts through VectorConverters.floatConverter;
     * for example, f = 2.5f starts at 2.5f. The further arguments 0.01f and 8 are fixed for every
     * call.
     */
    public static Animatable createFloatSpring(float f) {
        return new Animatable(Float.valueOf(f), VectorConverters.floatConverter, Float.valueOf(0.01f), 8);
    }
}
