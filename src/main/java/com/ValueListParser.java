/*
 * Parses a keyframed value from JSON into a list of keyframes, then links neighbours so that each
 * keyframe ends where the next one starts. parseValues reads an object and uses only its k entry:
 * if the array's first element is a number, the whole array is parsed as one keyframe; an array of
 * other entries yields one keyframe per element; and any non-array value is one keyframe. A string
 * in place of the object is an expression, which is reported as a warning and yields an empty
 * list.
 */
package com;

import java.io.IOException;
import java.util.ArrayList;

public final class ValueListParser {
    public static final ValueReader.Options NAME_KEY = ValueReader.Options.of("k");

    public static ArrayList parseValues(ValueReader reader, Composition composition, float f, ValueConverter valueConverter, boolean multiDimensional) throws IOException {
        Composition composition2 = composition;
        ValueConverter valueConverter2 = valueConverter;
        ArrayList arrayList = new ArrayList();
        if (reader.peek() == ValueReader.Token.STRING) {
            composition2.addWarning("Lottie doesn't support expressions.");
            return arrayList;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            // Any key other than k is skipped.
            if (reader.selectName(NAME_KEY) != 0) {
                reader.skipEntry();
            } else if (reader.peek() == ValueReader.Token.BEGIN_ARRAY) {
                reader.beginArray();
                // After the array opens, a leading number means the array itself is the value, so
                // the fifth argument to KeyframeReader.parse is false; for a series of entries it
                // is true.
                if (reader.peek() == ValueReader.Token.NUMBER) {
                    arrayList.add(KeyframeReader.parse(reader, composition2, f, valueConverter2, false, multiDimensional));
                } else {
                    while (reader.hasNext()) {
                        arrayList.add(KeyframeReader.parse(reader, composition, f, valueConverter, true, multiDimensional));
                    }
                }
                reader.endArray();
            } else {
                arrayList.add(KeyframeReader.parse(reader, composition2, f, valueConverter2, false, multiDimensional));
            }
        }
        reader.endObject();
        // Linking runs only after every keyframe has been read, since each keyframe's end comes
        // from the keyframe after it.
        linkKeyframes(arrayList);
        return arrayList;
    }

    /**
     * For each adjacent pair, the earlier keyframe's end frame is set to the next keyframe's start
     * frame. If the earlier one has no end value, it takes the next one's non-null start value,
     * and a path keyframe then refreshes its path.
     */
    public static void linkKeyframes(ArrayList arrayList) {
        int i;
        int i2 = 0;
        int size = arrayList.size();
        while (true) {
            i = size - 1;
            if (i2 >= i) {
                break;
            }
            KeyframeEntry keyframe = (KeyframeEntry) arrayList.get(i2);
            i2++;
            KeyframeEntry nextKeyframe = (KeyframeEntry) arrayList.get(i2);
            keyframe.endFrame = nextKeyframe.startFrame;
            if (keyframe.endValue == null) {
                Object obj = nextKeyframe.startValue;
                if (obj != null) {
                    keyframe.endValue = obj;
                    if (keyframe instanceof PathKeyframeEntry) {
                        ((PathKeyframeEntry) keyframe).refreshPath();
                    }
                }
            }
        }
        // For an empty list, i is -1, so there is no last keyframe to check.
        if (i < 0) {
            return;
        }
        KeyframeEntry lastKeyframe = (KeyframeEntry) arrayList.get(i);
        // The last keyframe is dropped if it lacks a start or end value, unless it is the only
        // one. For example, three keyframes whose last has no end value shrink to two, while a
        // lone keyframe is kept.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && arrayList.size() > 1) {
            arrayList.remove(lastKeyframe);
        }
    }
}
