/*
 * Draws a row of numeric labels when invoked as a Kotlin Function1 with a DrawScope. For each
 * value it interpolates an x anchor between the scope's bottom-left and bottom-right and rounds
 * the number to a whole or at most two decimals. It then appends the unit, measures the text with
 * the stored TextMeasurer and paints it clamped inside the canvas width. Each label's painting is
 * bracketed by a canvas save and restore.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

// Draws one value label per entry, spread evenly along the bottom edge of the canvas.
public final class LabelDrawer implements Function1 {

    public final float[] values;

    /**
     * When true, labels are whole numbers from FloatRounder.round with no decimal part.
     */
    public final boolean integerOnly;

    public final String unit;

    /**
     * Holds the TextMeasurer passed as ctx, which invoke hands to TextMeasurer.measure.
     */
    public final TextMeasurer textStyle;

    /**
     * Holds the TextStyle passed in, which invoke uses as the measuring style.
     */
    public final TextStyle fontFamily;

    /**
     * Packed text colour used for painting unless it equals the sentinel checked in invoke.
     */
    public final long color;

    public LabelDrawer(float[] values, boolean integerOnly, String unit, TextMeasurer ctx, TextStyle textStyle, long color) {
        this.values = values;
        this.integerOnly = integerOnly;
        this.unit = unit;
        this.textStyle = ctx;
        this.fontFamily = textStyle;
        this.color = color;
    }

    @Override
    public final Object invoke(Object o) {
        DrawScope drawScope = (DrawScope) o;

        // start point (0, bottom)
        float bottom = Float.intBitsToFloat((int) (drawScope.getDrawSize() & 0xffffffffL));
        // Points are packed as longs with the x float bits in the high 32 and the y bits in the
        // low 32, so start is x 0 at the draw height.
        long start = (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(bottom) & 0xffffffffL;

        // end point (right, bottom)
        float right = Float.intBitsToFloat((int) (drawScope.getSize() >> 32));
        float endBottom = Float.intBitsToFloat((int) (drawScope.getDrawSize() & 0xffffffffL));
        long end = Float.floatToRawIntBits(endBottom) & 0xffffffffL | (long) Float.floatToRawIntBits(right) << 32;

        float[] values = this.values;
        int i = 0;
        for (float value : values) {
            int next = i + 1;

            // fraction along x in [0,1]
            float fraction = values.length > 1 ? (float) i / (values.length - 1) : 0.0F;
            float anchorX = Float.intBitsToFloat((int) (ColorLerp.lerp(start, end, fraction) >> 32));
            float anchorY = Float.intBitsToFloat((int) (drawScope.getDrawSize() & 0xffffffffL));
            long anchor = (long) Float.floatToRawIntBits(anchorX) << 32 | Float.floatToRawIntBits(anchorY) & 0xffffffffL;

            drawScope.getDrawContext().getCanvas();

            // rounding to 2 decimal places
            double d = (double) value;
            // Casting to int truncates toward zero, so for -2.75 whole is -2 and the fraction
            // -0.75 keeps the sign, while values beyond the int range saturate.
            double whole = (int) d;
            double digits = 2;
            double rounded = FloatRounder.round(Math.pow(10.0, digits) * (d - whole)) / Math.pow(10.0, digits) + whole;

            // format value based on integerOnly
            String str;
            if (integerOnly) {
                str = String.valueOf(FloatRounder.round(rounded));
            } else {
                int hundredths = FloatRounder.round(rounded * 100);
                // The sign is kept separately because the whole part loses it between -1 and 0:
                // hundredths -50 gives i3 0 and prints -0.5.
                String sign = hundredths < 0 ? "-" : "";
                int i3 = Math.abs(hundredths) / 100;  // whole part
                int i4 = Math.abs(hundredths) % 100;  // sub-unit remainder

                // Hundredths 700 print 7, 350 print 3.5 and 305 print 3.05.
                if (i4 == 0) {
                    str = sign + i3;
                } else if (i4 % 10 == 0) {
                    // dropping trailing zero of sub-unit (e.g. 5 instead of 50)
                    str = sign + i3 + "." + i4 / 10;
                } else {
                    // padding sub-unit to 2 digits (e.g. "05")
                    str = sign + i3 + "." + StringsKt.O(2, String.valueOf(i4));
                }
            }

            String label = LabelFormatter.format(str, unit);

            // measure label text
            TextLayoutHolder textLayoutHolder = TextMeasurer.measure(textStyle, label, fontFamily, 0L, 1020);

            Painter textPainter = textLayoutHolder.painter;
            TextLayoutInput layoutInput = textLayoutHolder.layoutInput;
            long textSizePx = textLayoutHolder.size;

            // keep the label inside the canvas, centred on its anchor where possible
            float canvasRight = Float.intBitsToFloat((int) (drawScope.getSize() >> 32));
            float textWidth = (int) (textSizePx >> 32);
            // The centred x is the anchor minus half the width, capped so the right edge stays
            // inside and floored at 0. With canvas width 300 and text width 40, anchor 300 gives
            // 260 and anchor 0 gives 0.
            float fMax = Math.max(0.0F,
                    Math.min(canvasRight - textWidth, Float.intBitsToFloat((int) (anchor >> 32)) - textWidth / 2.0F));

            // offset upward by 6dp
            float offsetY = -drawScope.toPx(6);

            long topLeft = Float.floatToRawIntBits(offsetY) & 0xffffffffL | (long) Float.floatToRawIntBits(fMax) << 32;

            SpanStyle style = layoutInput.style.spanStyle;
            Shadow shadow = style.shadow;
            TextDecoration decoration = style.textDecoration;
            PathEffect p2 = style.pathEffect;

            // save canvas state
            DrawContextHolder.DrawContextState p1 = drawScope.getDrawContext();
            // The canvas and draw size are saved before translating or clipping, and each catch
            // below passes the saved size to CanvasStateSupport.restoreState and rethrows.
            long savedSize = p1.getSize();
            p1.getCanvas().save();

            TextStyle resolvedStyle;
            Brush sr;
            try {
                DrawTransform transform = p1.transform;
                transform.translate(Float.intBitsToFloat((int) (topLeft >> 32)), Float.intBitsToFloat((int) (topLeft & 0xffffffffL)));

                // clip to the measured text size when the text overflows
                if (textLayoutHolder.hasVisualOverflow() && layoutInput.overflow != 3) {
                    transform.clipRect(0.0F, 0.0F, textWidth, (int) (textSizePx & 0xffffffffL), 1);
                }

                resolvedStyle = layoutInput.style;
                sr = resolvedStyle.spanStyle.foreground.getBrush();
            } catch (Throwable th) {
                CanvasStateSupport.restoreState(p1, savedSize);
                throw th;
            }

            long jB = color;
            try {
                float tempAlpha = Float.NaN;
                // 16L means no color was given
                if (sr != null && jB == 16L) {
                    CanvasHandle canvas = drawScope.getDrawContext().getCanvas();
                    if (Float.isNaN(Float.NaN)) {
                        tempAlpha = resolvedStyle.spanStyle.foreground.getAlpha();
                    }
                    textPainter.paintWithBrush(canvas, sr, tempAlpha, shadow, decoration, p2);
                } else {
                    CanvasHandle canvas = drawScope.getDrawContext().getCanvas();
                    // An explicit colour wins, and without one the style's own colour is used.
                    if (jB == 16L) {
                        jB = resolvedStyle.getColor();
                    }
                    textPainter.paintWithColor(canvas, ColorUtils.withAlpha(jB, Float.NaN), shadow, decoration, p2);
                }
            } catch (Throwable th) {
                CanvasStateSupport.restoreState(p1, savedSize);
                throw th;
            }

            // restore canvas state
            p1.getCanvas().restore();
            p1.setSize(savedSize);

            i = next;
        }

        return Unit.INSTANCE;
    }

}
