package com

// Body of the flow started by storeChartBitmap: emits the stored-bitmap message once.
private suspend fun EventCollector<Any?>.storeChartBitmap() {
    // Emits BitmapStored exactly once, then the flow completes.
    emit(ChartSheetMessage.BitmapStored)
}
