/*
 * Creates a single-line TextView for a given Context, using the captured typeface and color and
 * ellipsizing overflow in the middle.
 */
package com;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

public final class TextViewFactory implements Function1 {

    public final Typeface typeface;
    public final int textColor;

    public TextViewFactory(Typeface typeface, int textColor) {
        this.typeface = typeface;
        this.textColor = textColor;
    }

    @Override
    public final Object invoke(Object contextObj) {
        Context context = (Context) contextObj;
        TextView textView = new TextView(context);
        textView.setTypeface(this.typeface);
        textView.setTextColor(this.textColor);
        // setSingleLine and setMaxLines(1) together hold the text to one line, and MIDDLE
        // truncation keeps both ends of long text visible.
        textView.setSingleLine(true);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        return textView;
    }
}
