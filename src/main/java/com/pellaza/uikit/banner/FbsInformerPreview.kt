/*
 * Shows FbsInformer with a long title, a button label and an empty close handler, so the preview
 * draws the title, the button and the close icon.
 */
package com.pellaza.uikit.banner

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pellaza.uikit.preview.FbsPreview

@Composable
private fun Preview() {
    FbsPreview(false) {
        Column(modifier = Modifier.padding(16.dp)) {
            // onButtonClick is left out, so its default no-op handler applies.
            FbsInformer(
                title = "Standard MT5 4525442 установлен как главный счет для торговли. Главный счет можно сменить в настройках",
                buttonText = "Перейти в настройки",
                onClose = {}
            )
        }
    }
}
