package com;

public final class SoftwareCodecFilter implements CodecSelector.Filter {
    /**
     * Example: hashCode 3, seed 2, multiplier 31 gives (3 + 2) * 31 = 155. Int overflow wraps
     * silently.
     */
    public static int combineHash(int seed, int multiplier, HashSource value) {
        return (value.hashCode() + seed) * multiplier;
    }

    /**
     * Returns 1 for the two software codec prefixes, -1 for the listed decoder below API 26, and 0
     * otherwise.
     */
    @Override
    public int rankCodec(Object codecInfo) {
        String name = ((CodecInfo) codecInfo).name;

        // Check for Google's software codecs or Android C2 software codecs
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        }

        // MediaTek raw audio decoder ranks lowest below API 26
        if (Registry2.sdkInt < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return -1;
        }

        return 0;
    }
}
