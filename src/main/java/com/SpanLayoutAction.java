/*
 * Lays out a horizontal tab row. Tabs are placed left to right from startOffset, and each one's
 * start and width are recorded as an lzg. Dividers are then placed full-width along the bottom
 * edge, and indicator content is measured at the exact layout size and given the recorded tab
 * list. Finally, when the selected index differs from the one stored in the clf state, a scroll is
 * launched that centres the selected tab, clamped to the scrollable range.
 */
package com;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SpanLayoutAction implements Function1 {
    public final sw3 constraints;
    public final int layoutWidth;
    public final int selectedIndex;
    public final zb8 indicator;
    public final int layoutHeight;
    public final clf scrollState;
    public final int startOffset;
    public final ArrayList placeables;
    public final jrg measureScope;
    public final Function2 divider;

    public SpanLayoutAction(int startOffset, ArrayList placeables, jrg measureScope, Function2 divider, clf scrollState, int selectedIndex, sw3 constraints, int layoutWidth, int layoutHeight, zb8 indicator) {
        this.constraints = constraints;
        this.layoutWidth = layoutWidth;
        this.selectedIndex = selectedIndex;
        this.indicator = indicator;
        this.layoutHeight = layoutHeight;
        this.scrollState = scrollState;
        this.startOffset = startOffset;
        this.placeables = placeables;
        this.measureScope = measureScope;
        this.divider = divider;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        gtd.a placementScope = (gtd.a) obj;
        ArrayList arrayList = new ArrayList();
        Iterator it = this.placeables.iterator();
        // i is the running x position and starts at the leading offset.
        int i = this.startOffset;
        while (it.hasNext()) {
            gtd placeable = (gtd) it.next();
            gtd.a.z(placementScope, placeable, i, 0);
            // Records the tab's start x and its width, both converted through e1. The width is
            // stored twice.
            arrayList.add(new lzg(placementScope.e1(i), placementScope.e1(placeable.a_4), placementScope.e1(placeable.a_4)));
            // With startOffset 16 and widths 100 and 80, tabs land at x = 16 and x = 116, and i
            // ends at 196.
            i += placeable.a_4;
        }
        Iterator<pnb> dividers = this.measureScope.F(pzg.Divider, this.divider).iterator();
        while (dividers.hasNext()) {
            // Each divider is measured with its minimum and maximum width both set to layoutWidth.
            gtd dividerPlaceable = dividers.next().e0(sw3.a(this.constraints.a, this.layoutWidth, this.layoutWidth, 0, 0, 8));
            // Placing at layoutHeight minus the divider's height aligns the divider's bottom with
            // the layout's bottom edge.
            gtd.a.z(placementScope, dividerPlaceable, 0, this.layoutHeight - dividerPlaceable.b);
        }
        // The indicator receives the full list of recorded tab positions, which is why it is
        // measured only after all tabs are placed.
        for (pnb measurable : this.measureScope.F(pzg.Indicator, new dd3(true, 1988145528, new db7(this.indicator, arrayList)))) {
            int width = this.layoutWidth;
            int height = this.layoutHeight;
            // Guards the exact constraints built next, which require non-negative sizes.
            if (!((width >= 0) & (height >= 0))) {
                gn9.a("width and height must be >= 0");
            }
            gtd.a.z(placementScope, measurable.e0(xw3.h(width, width, height, height)), 0, 0);
        }
        clf state = this.scrollState;
        fkf scroll = state.a;
        // state.c holds the index from the previous layout. It is null before the first layout.
        Integer lastIndex = state.c;
        int index = this.selectedIndex;
        // Scroll only when the selected index has changed since the last layout
        if (lastIndex == null || lastIndex.intValue() != index) {
            // The index is stored before the bounds check, so an out-of-range index is remembered
            // and not retried on the next layout.
            state.c = Integer.valueOf(index);
            // When M yields no tab for this index, nothing scrolls.
            lzg selectedTab = (lzg) CollectionsKt.M(this.selectedIndex, arrayList);
            if (selectedTab != null) {
                // arrayList cannot be empty here because a selected tab was found in it.
                lzg lastTab = (lzg) CollectionsKt.Q(arrayList);
                // The last tab's end, converted back through v0, plus startOffset added once more.
                int contentWidth = this.measureScope.v0(lastTab.a + lastTab.b) + this.startOffset;
                // Subtracts the value held by scroll.e from the content width.
                int visibleWidth = contentWidth - ((deg) scroll.e).getIntValue();
                // Offset that puts the selected tab in the middle of the visible area
                int centeredOffset = this.measureScope.v0(selectedTab.a) - ((visibleWidth / 2) - (this.measureScope.v0(selectedTab.b) / 2));
                // Negative ranges are clamped to 0, so content narrower than the viewport never
                // scrolls.
                int maxOffset = contentWidth - visibleWidth;
                if (maxOffset < 0) {
                    maxOffset = 0;
                }
                // For example, a centred offset of -40 becomes 0, and one above maxOffset becomes
                // maxOffset.
                int targetOffset = kotlin.ranges.f.c(centeredOffset, 0, maxOffset);
                // Launches the blf scroll through et1.e on state.b only when the current scroll.a
                // value differs from the target, which avoids a redundant scroll.
                if (((deg) scroll.a).getIntValue() != targetOffset) {
                    et1.e(state.b, null, new blf(state, targetOffset, null), 3);
                }
            }
        }
        return Unit.a;
    }
}
