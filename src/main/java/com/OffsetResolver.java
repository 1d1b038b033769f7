/*
 * Adapts a six-argument call onto a RangeSelector. Both offsets' packed values are resolved for
 * the layout direction, the first boolean is set as the reversed state, and build gets the two
 * results, the fifth boolean and the shape factory.
 */
package com;

public final class OffsetResolver implements SixArgFunction {
    public final RangeSelector rangeSelector;

    public OffsetResolver(RangeSelector rangeSelector) {
        this.rangeSelector = rangeSelector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        LayoutDirection layoutDirection = (LayoutDirection) obj2;
        OffsetValue offsetValue = (OffsetValue) obj3;
        OffsetValue offsetValue2 = (OffsetValue) obj4;
        boolean booleanValue2 = ((Boolean) obj5).booleanValue();
        ShapeFactory shapeFactory = (ShapeFactory) obj6;
        long resolve = this.rangeSelector.resolve(layoutDirection, offsetValue.packedValue);
        long resolve2 = this.rangeSelector.resolve(layoutDirection, offsetValue2.packedValue);
        // setReversed comes after both resolve calls, so those calls still see the earlier
        // reversed state.
        this.rangeSelector.setReversed(booleanValue);
        return this.rangeSelector.build(resolve, resolve2, booleanValue2, shapeFactory);
    }
}
