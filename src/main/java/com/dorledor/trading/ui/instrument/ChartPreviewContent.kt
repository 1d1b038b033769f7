/*
 * Renders a light-theme preview of the instrument screen using mock data, a mock dispatcher, a
 * mock chart and no tabs.
 */
package com.dorledor.trading.ui.instrument

import androidx.compose.runtime.Composable
import com.pellaza.uikit.preview.FbsPreview

private class ChartPreviewContent(
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FbsPreview(isDarkTheme = false) {
            InstrumentContent(
                data = mockData,
                dispatcher = mockDispatcher,
                chart = ChartMock,
                tabs = emptyList(),
            )
        }
    }
}
