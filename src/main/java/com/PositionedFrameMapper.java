/*
 * A layout measure block. It measures the one child with the incoming constraints, gives the
 * layout the child's measured width and height with an empty map, and places the child through a
 * PlacementBlock that uses the stored mapper.
 */
package com;

public final class PositionedFrameMapper extends Lambda implements ComposableContent {

    public final FrameMapper mapper;

    public PositionedFrameMapper(FrameMapper frameMapper) {
        super(0b11);
        this.mapper = frameMapper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        MeasureScope measureScope = (MeasureScope) obj;
        Placeable placeable = ((Measurable) obj2).measure(((ConstraintsKt) obj3).value);
        return measureScope.layout(placeable.measuredWidth, placeable.measuredHeight, MapUtils.EMPTY, new PlacementBlock(placeable, this.mapper));
    }
}
