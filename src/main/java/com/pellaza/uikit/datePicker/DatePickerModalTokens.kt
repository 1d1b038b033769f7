package com.pellaza.uikit.datePicker

import androidx.compose.ui.unit.dp

/**
 * Fixed size of the date picker modal.
 */
internal object DatePickerModalTokens {
  val ModalHeight = 568.0.dp
  val ModalWidth = 360.0.dp
}
