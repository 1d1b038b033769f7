/*
 * Finds, among the paragraphs' info entries, the one with the largest max intrinsic width and
 * returns that width as a Float, or 0 when there are no entries.
 */
package com;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class MaxValueSupplier implements Function0 {
    public final MultiParagraphIntrinsics paragraphs;

    public MaxValueSupplier(MultiParagraphIntrinsics paragraphs) {
        this.paragraphs = paragraphs;
    }

    @Override
    public final Object invoke() {
        ArrayList arrayList = this.paragraphs.infoList;
        Object best = null;
        if (!arrayList.isEmpty()) {
            best = arrayList.get(0);
            float maxWidth = ((ParagraphIntrinsicInfo) best).intrinsics.layoutIntrinsics.getMaxIntrinsicWidth();
            int lastIndex = arrayList.size() - 1;
            if (1 <= lastIndex) {
                int i = 1;
                while (true) {
                    Object element = arrayList.get(i);
                    float width = ((ParagraphIntrinsicInfo) element).intrinsics.layoutIntrinsics.getMaxIntrinsicWidth();
                    // The strict comparison keeps the earliest of equal widths. For widths 3, 7,
                    // 7, 5, the entry at index 1 wins and 7 is returned. Float.compare ranks NaN
                    // above every number, so a NaN width would be chosen.
                    if (Float.compare(maxWidth, width) < 0) {
                        best = element;
                        maxWidth = width;
                    }
                    if (i == lastIndex) {
                        break;
                    }
                    i++;
                }
            }
        }
        ParagraphIntrinsicInfo paragraphIntrinsicInfo = (ParagraphIntrinsicInfo) best;
        // Reads the width again from the chosen entry. An empty list leaves best null and yields
        // 0.0f.
        return Float.valueOf(paragraphIntrinsicInfo != null ? paragraphIntrinsicInfo.intrinsics.layoutIntrinsics.getMaxIntrinsicWidth() : 0.0f);
    }
}
