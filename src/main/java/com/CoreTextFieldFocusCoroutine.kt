package com

suspend fun coreTextFieldFocusCoroutine(
    rectCollector: zq1,
    selectionRef: ActionHandlers,
    layoutHolder: LayoutHolder,
    textLayoutHolder: TextLayoutHolder,
    offsetMapping: OffsetMapping,
) {
    val layout = layoutHolder.layout
    val textLayout = textLayoutHolder.textLayout
    val selectionEnd = SelectionHelper.max(selectionRef.selection)
    val offset = offsetMapping.b(selectionEnd)
    // An offset at or past the end has no character of its own, so the box of the last character
    // is used instead.
    val cursorRect = if (offset < textLayout.input.text.text.length) {
        textLayout.boundingBox(offset)
    } else if (offset != 0) {
        textLayout.boundingBox(offset - 1)
    } else {
        // Empty text: a 1px wide rect as tall as the default line (low 32 bits of the packed size)
        val defaultSize = LayoutHelper.defaultSize(layout.style, layout.density, layout.fontFamilyResolver)
        CursorRect(0.0f, 0.0f, 1.0f, (defaultSize and 0xffffffffL).toInt())
    }
    rectCollector.a(cursorRect)
}
