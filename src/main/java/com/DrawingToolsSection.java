/*
 * Fills a sectioned list for the drawing tools. It always adds the draw-function item first, then
 * a favorites subtitle row only when the state has favorite tools, then one item for each entry in
 * the captured tools list. All of these rows share the same state and onSelect sink, so selections
 * from any row reach the same handler.
 */
package com;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawingToolsSection implements Function1 {
    public final EventSink $onSelect;
    public final DrawingTools.State $state;
    public final List $tools;

    public DrawingToolsSection(DrawingTools.State state, EventSink onSelect, List tools) {
        this.$state = state;
        this.$tools = tools;
        this.$onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object obj) {
        SectionListScope scope = (SectionListScope) obj;
        DrawingTools.State state = this.$state;
        EventSink onSelect = this.$onSelect;
        // The first row has a fixed string key, and its content is a composable block wrapping
        // DrawFunctionItem.
        SectionListScope.addItem(scope, "TradingViewDrawFunction", null, new ComposableBlock(true, -1968835958, new DrawFunctionItem(state, onSelect)), 2);
        // The favorites row is keyed by the subtitle string resource id and is skipped entirely
        // when the list is empty.
        if (!state.favoriteTools.isEmpty()) {
            SectionListScope.addItem(scope, Integer.valueOf(com.pellaza.pa.id.R.string.app_chart_drawing_tools_subtitle_favorites), null, new ComposableBlock(true, 378695141, new StateSelectLambda(1, state, onSelect)), 2);
        }
        ToolLambda keyFactory = new ToolLambda(0);
        List tools = this.$tools;
        // The item count is taken once here, while the key, type and content providers each keep
        // the same list, so they are expected to stay in step with it.
        int size = tools.size();
        ToolItemsKey keys = new ToolItemsKey(keyFactory, tools);
        ToolItemsType types = new ToolItemsType(tools);
        ToolItemsContent content = new ToolItemsContent(state, onSelect, tools);
        scope.addItems(size, keys, types, new ComposableBlock(true, 802480018, content));
        return Unit.INSTANCE;
    }
}
