package com.pellaza.uikit.datePicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DateFieldContent() {
    // Shows the same field empty, filled and disabled. Each has a no-op input handler, so the
    // shown values never change.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FbsDateField(
            title = "Date of birth (18+)",
            dateValue = "",
            onDateInput = {}
        )

        // Each pair of sample fields is separated by an 8dp gap.
        Spacer(modifier = Modifier.height(8.dp))

        FbsDateField(
            title = "Date of birth (18+)",
            dateValue = "10.12.2013",
            onDateInput = {}
        )

        Spacer(modifier = Modifier.height(8.dp))

        FbsDateField(
            title = "Date of birth (18+)",
            dateValue = "",
            onDateInput = {},
            enabled = false
        )
    }
}
