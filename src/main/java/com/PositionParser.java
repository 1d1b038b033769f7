/*
 * Parses a position property from streamed JSON. parseTransform reads an object whose k key holds
 * keyframes and whose x and y keys hold separate values; parseKeyframes accepts k either as an
 * array of keyframes or as a single end point. When k is present its result replaces x and y.
 * Otherwise a StaticTransform is built from x and y, and either may stay null. String values for x
 * or y are skipped, and they add an expressions warning to the composition.
 */
package com;

import java.io.IOException;
import java.util.ArrayList;

public final class PositionParser {
    /**
     * selectName gives 0 for k, 1 for x and 2 for y; any other name is skipped together with its
     * value.
     */
    public static final JsonReader.Options KEYS = JsonReader.Options.of("k", "x", "y");

    public static KeyframesList parseKeyframes(JsonStreamReader jsonReader, LottieComposition lottieComposition) throws IOException {
        ArrayList arrayList = new ArrayList<>();
        // An array means a list of keyframes; anything else is read as one end point scaled by
        // dpScale.
        if (jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                // Whether each element begins with an object is passed to the keyframe parser as a
                // flag.
                boolean startsWithObject = jsonReader.peek() == JsonReader.Token.BEGIN_OBJECT;
                Keyframe keyframe = KeyframeParser.parse(jsonReader, lottieComposition, Utils.dpScale(), ValueFactory.INSTANCE, startsWithObject, false);
                arrayList.add(new KeyframeValue(lottieComposition, keyframe));
            }
            jsonReader.endArray();
            // Linking runs once, after every element has been read.
            ValueListParser.linkKeyframes(arrayList);
        } else {
            arrayList.add(new Keyframe(CurveUtils.parseEndPoint(jsonReader, Utils.dpScale())));
        }
        return new KeyframesList(arrayList);
    }

    public static AnimatableTransform parseTransform(JsonStreamReader jsonReader, LottieComposition lottieComposition) throws IOException {
        jsonReader.beginObject();
        AnimatableTransform animatableValue;
        KeyframesList keyframesList2 = null;
        AnimatableValue floatValueParser = null;
        AnimatableValue floatValueParser2 = null;
        boolean z = false;
        while (jsonReader.peek() != JsonReader.Token.END_OBJECT) {
            int selectName = jsonReader.selectName(KEYS);
            // The nested tests dispatch on the index: 0 goes to k, 1 fills the x value, 2 fills
            // the y value, and everything else is skipped.
            if (selectName != 0) {
                if (selectName != 1) {
                    if (selectName != 2) {
                        jsonReader.skipName();
                        jsonReader.skipValue();
                    } else if (jsonReader.peek() == JsonReader.Token.STRING) {
                        jsonReader.skipValue();
                        z = true;
                    } else {
                        floatValueParser = ContentRenderer.parseValue(jsonReader, lottieComposition, true);
                    }
                } else if (jsonReader.peek() == JsonReader.Token.STRING) {
                    jsonReader.skipValue();
                    z = true;
                } else {
                    floatValueParser2 = ContentRenderer.parseValue(jsonReader, lottieComposition, true);
                }
            } else {
                keyframesList2 = parseKeyframes(jsonReader, lottieComposition);
            }
        }
        jsonReader.endObject();
        // Only one warning is added per object, even when both x and y are strings.
        if (z) {
            lottieComposition.addWarning("Lottie doesn't support expressions.");
        }
        // k takes precedence wherever it appears among the keys, so any x and y values that were
        // read are dropped.
        if (keyframesList2 != null) {
            animatableValue = keyframesList2;
        } else {
            // x is passed first and y second; for example, an object with only a numeric x gives a
            // StaticTransform whose y is null.
            animatableValue = new StaticTransform(floatValueParser2, floatValueParser);
        }
        return animatableValue;
    }
}
