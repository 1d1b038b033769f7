/*
 * A value object pairing paragraph intrinsics with a start and end index. equals, hashCode and
 * toString all use the same three fields, so two instances with equal intrinsics and indices are
 * interchangeable as map keys.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ParagraphIntrinsicInfo {

    @NotNull
    public final ParagraphIntrinsics intrinsics;
    public final int startIndex;
    public final int endIndex;

    public ParagraphIntrinsicInfo(@NotNull ParagraphIntrinsics intrinsics, int startIndex, int endIndex) {
        this.intrinsics = intrinsics;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParagraphIntrinsicInfo)) {
            return false;
        }
        ParagraphIntrinsicInfo paragraphIntrinsicInfo = (ParagraphIntrinsicInfo) obj;
        // Equal only when the intrinsics are equal and both indices match exactly.
        if (!this.intrinsics.equals(paragraphIntrinsicInfo.intrinsics) || this.startIndex != paragraphIntrinsicInfo.startIndex || this.endIndex != paragraphIntrinsicInfo.endIndex) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The intrinsics hash times 31 is combined with startIndex through hashCombine, and the
        // hash of endIndex is added to that. Only compared fields feed in, so equal objects hash
        // the same.
        return Integer.hashCode(this.endIndex) + HashingMapper.hashCombine(this.startIndex, this.intrinsics.hashCode() * 31, 31);
    }

    @Override
    @NotNull
    public final String toString() {
        // Builds text such as "ParagraphIntrinsicInfo(intrinsics=…, startIndex=0, endIndex=5" and
        // passes endIndex and ')' to the final call.
        StringBuilder sb = new StringBuilder("ParagraphIntrinsicInfo(intrinsics=");
        sb.append(this.intrinsics);
        sb.append(", startIndex=");
        sb.append(this.startIndex);
        sb.append(", endIndex=");
        return StringBuilderExt.appendIntAndChar(sb, this.endIndex, ')');
    }
}
