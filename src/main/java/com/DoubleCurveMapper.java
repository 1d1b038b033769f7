/*
 * Maps a double through CurveTables.evaluate on the shared CURVE. A static helper sets an int key
 * hash on one composer and then runs the attach handler on a second composer.
 */
package com;

public final class DoubleCurveMapper implements DoubleTransform {

    public static void applyInsets(int i, androidx.compose.runtime.a composer, NodeKit.Companion.KeyHashSetter keyHashSetter, androidx.compose.runtime.a composer2, NodeKit.Companion.AttachHandler attachHandler) {
        Composer.setInt(composer, i, keyHashSetter);
        Composer.reconcile(composer2, attachHandler);
    }

    @Override
    public double apply(double d) {
        float[] samples = CurveTables.SAMPLES;
        return CurveTables.evaluate(CurveTables.CURVE, d);
    }
}
