/*
 * Provides sRGB-aware color blending, a RemoteCall that registers a DevicePerformanceStub with a
 * client's remote service, and two shared ContentSlot constants. blendColors mixes RGB in linear
 * light but interpolates alpha directly.
 */
package com;

import android.os.RemoteException;

import org.jetbrains.annotations.NotNull;

public final class ColorUtils implements RemoteCall {

    @NotNull
    public static final ContentSlot slowSpring;

    public static final ColorUtils INSTANCE;

    @NotNull
    public static final ContentSlot fastSpring;

    /**
     * Piecewise sRGB decoding, linear below 0.04045 and a 2.4 power curve above; for example 0.5
     * decodes to about 0.214.
     */
    public static float srgbToLinear(float f) {
        return f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Inverse of srgbToLinear: the 0.0031308 cutoff is 0.04045 / 12.92, so the two segments meet,
     * and 0.214 encodes back to about 0.5.
     */
    public static float linearToSrgb(float f) {
        return f <= 0.0031308f ? f * 12.92f : (float) ((Math.pow(f, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d);
    }

    public static int blendColors(int i, float f, int i2) {
        // Equal colors or a fraction at or below 0 return the first color, and a fraction at or
        // above 1 returns the second, so interpolation runs only for fractions strictly between 0
        // and 1.
        if (i == i2 || f <= 0.0f) {
            return i;
        }
        if (f >= 1.0f) {
            return i2;
        }
        // Alpha is only scaled to 0..1 and is not passed through srgbToLinear, unlike the three
        // color channels.
        float f2 = ((i >> 24) & 255) / 255.0f;
        float fSrgbToLinear = srgbToLinear(((i >> 16) & 255) / 255.0f);
        float fSrgbToLinear2 = srgbToLinear(((i >> 8) & 255) / 255.0f);
        float fSrgbToLinear3 = srgbToLinear((i & 255) / 255.0f);
        float fSrgbToLinear4 = srgbToLinear(((i2 >> 16) & 255) / 255.0f);
        float fSrgbToLinear5 = srgbToLinear(((i2 >> 8) & 255) / 255.0f);
        float fSrgbToLinear6 = srgbToLinear((i2 & 255) / 255.0f);
        float fA = MathUtils.interpolate(((i2 >> 24) & 255) / 255.0f, f2, f, f2);
        float fA2 = MathUtils.interpolate(fSrgbToLinear4, fSrgbToLinear, f, fSrgbToLinear);
        float fA3 = MathUtils.interpolate(fSrgbToLinear5, fSrgbToLinear2, f, fSrgbToLinear2);
        float fA4 = MathUtils.interpolate(fSrgbToLinear6, fSrgbToLinear3, f, fSrgbToLinear3);
        float fLinearToSrgb = linearToSrgb(fA2) * 255.0f;
        float fLinearToSrgb2 = linearToSrgb(fA3) * 255.0f;
        float fLinearToSrgb3 = linearToSrgb(fA4) * 255.0f;
        // Each channel is scaled back by 255, rounded and shifted into ARGB order.
        return Math.round(fA * 255.0f) << 24 | Math.round(fLinearToSrgb) << 16 | Math.round(fLinearToSrgb2) << 8 | Math.round(fLinearToSrgb3);
    }

    @Override // com.RemoteCall
    public void accept(Object obj, Object obj2) throws RemoteException {
        ServiceClient client = (ServiceClient) obj;
        CompletionSource completion = (CompletionSource) obj2;
        ((RemoteService) client.getService()).register(new DevicePerformanceStub(completion));
    }

    static {
        SlowSpringContent slowSpringContent = new SlowSpringContent();
        // The slots are built before INSTANCE, in this order, when the class is first loaded.
        slowSpring = new ContentSlot(false, 636288403, slowSpringContent);
        FastSpringContent fastSpringContent = new FastSpringContent();
        fastSpring = new ContentSlot(false, -1357803046, fastSpringContent);
        INSTANCE = new ColorUtils();
    }
}
