/*
 * Draw callback that first draws the wrapped content and then a rounded rectangle over it with the
 * stored paint. Depending on fillOnly and the radius, it draws a plain shape, a shape clipped to
 * an inset rectangle, or an outlined shape placed at topLeft with size, style and a radius scaled
 * by the stroke width.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawShapeLambda implements Function1 {

    public final boolean fillOnly;

    public final PaintSource paintSource;

    /**
     * Packed pair of floats: the high 32 bits hold the x radius, as the comparison in invoke reads
     * them.
     */
    public final long cornerRadius;

    public final float strokeWidth;

    public final float inset;

    /**
     * Packed like cornerRadius, and used only when the radius reaches the stroke width.
     */
    public final long topLeft;

    public final long size;

    public final OutlineStyle style;

    public DrawShapeLambda(
        boolean z,
        PaintSource paintSource,
        long j,
        float f,
        float f2,
        long j2,
        long j3,
        OutlineStyle outlineStyle
    ) {
        this.fillOnly = z;
        this.paintSource = paintSource;
        this.cornerRadius = j;
        this.strokeWidth = f;
        this.inset = f2;
        this.topLeft = j2;
        this.size = j3;
        this.style = outlineStyle;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawingContext scope = (DrawingContext) obj;
        scope.drawContent();

        long l = this.cornerRadius;
        PaintSource paint = this.paintSource;
        if (this.fillOnly) {
            RoundRectDrawing.draw(
                scope,
                paint,
                0L,
                0L,
                l,
                null,
                246
            );
        } else {
            float width = this.strokeWidth;
            // the x part of the packed corner radius is compared with the stroke width
            if (Float.intBitsToFloat((int) (l >> 32)) < width) {
                float f = this.inset;
                // The scope size packs the width into the high 32 bits and the height into the low
                // 32; for example, a 100 by 50 area with inset 4 clips to 4,4 through 96,46.
                float intBitsToFloat = Float.intBitsToFloat((int) (scope.size() >> 32)) - f;
                float intBitsToFloat2 = Float.intBitsToFloat((int) (scope.size() & 4294967295L)) - f;
                CanvasState transformScope = scope.transformScope();
                long x = transformScope.currentSize();
                // The clip is undone in finally by DrawStateUtil.restore with the size read before
                // beginLayer, so it does not outlast this draw even if drawing throws.
                transformScope.clipState().beginLayer();
                try {
                    transformScope.transform.clipRect(f, f, intBitsToFloat, intBitsToFloat2, 0);
                    RoundRectDrawing.draw(
                        scope,
                        paint,
                        0L,
                        0L,
                        l,
                        null,
                        246
                    );
                } finally {
                    DrawStateUtil.restore(transformScope, x);
                }
            } else {
                // When the x radius is at least the stroke width, Geometry.scale derives a radius
                // from it and the stroke width, and the shape is drawn at the stored position,
                // size and style.
                long scaled = Geometry.scale(
                    l,
                    width
                );
                RoundRectDrawing.draw(
                    scope,
                    paint,
                    this.topLeft,
                    this.size,
                    scaled,
                    this.style,
                    208
                );
            }
        }
        return Unit.INSTANCE;
    }
}
