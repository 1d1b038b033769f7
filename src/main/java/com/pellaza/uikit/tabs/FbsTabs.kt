/*
 * Renders a Material 3 Tab showing the label as text; clicking it calls onSelected.
 */
package com.pellaza.uikit.tabs

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun FbsTab(text: String, selected: Boolean, onSelected: () -> Unit) {
    Tab(selected = selected, onClick = onSelected, text = { Text(text) })
}
