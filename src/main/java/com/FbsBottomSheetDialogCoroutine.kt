package com

// Shows the sheet when it should be visible and hides it otherwise.
suspend fun updateSheetVisibility(
    visible: Boolean,
    sheetState: SheetState,
) {
    if (visible) {
        sheetState.f()
    } else {
        sheetState.c()
    }
}
