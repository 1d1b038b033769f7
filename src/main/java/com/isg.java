/*
 * Size helpers. a resets builder.k and builder.j to the sentinels -Float.MAX_VALUE and
 * Integer.MIN_VALUE. It then removes every AbsoluteSizeSpan and RelativeSizeSpan from the text,
 * first copying a read-only Spanned into a SpannableString so spans can be removed; plain text
 * that is not Spanned is left as it is. b scales a size according to its type.
 */
package com;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

public final class isg {
    public static void a(ng4.a builder) {
        builder.k = -3.4028235E38f;
        builder.j = Integer.MIN_VALUE;
        CharSequence charSequence = builder.a;
        if (charSequence instanceof Spanned) {
            if (!(charSequence instanceof Spannable)) {
                builder.a = SpannableString.valueOf(charSequence);
            }
            CharSequence charSequence2 = builder.a;
            charSequence2.getClass();
            Spannable spannable = (Spannable) charSequence2;
            for (Object obj : spannable.getSpans(0, spannable.length(), Object.class)) {
                if ((obj instanceof AbsoluteSizeSpan) || (obj instanceof RelativeSizeSpan)) {
                    spannable.removeSpan(obj);
                }
            }
        }
    }

    /**
     * Type 0 multiplies by paddedHeight, type 1 by fullHeight, and type 2 returns the size as is.
     * The sentinel or any other type gives the sentinel. Example: size 0.1 with type 0 and
     * paddedHeight 500 gives 50.
     */
    public static float b(float size, int sizeType, int fullHeight, int paddedHeight) {
        return size == -3.4028235E38f ? -3.4028235E38f : sizeType != 0 ? sizeType != 1 ? sizeType != 2 ? -3.4028235E38f : size : size * fullHeight : size * paddedHeight;
    }
}
