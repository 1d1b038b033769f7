/*
 * Stacks three date fields vertically with 8dp gaps to show their states: empty, holding a date,
 * and disabled. Each selection callback does nothing, so the column only displays the fields.
 */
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
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FbsDateField(
            label = "Date of birth (18+)",
            value = "",
            onDateSelected = {}
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Same label with a preset value, to contrast with the empty field above.
        FbsDateField(
            label = "Date of birth (18+)",
            value = "10.12.2013",
            onDateSelected = {}
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Empty again but with isEnabled false, to show the inactive appearance.
        FbsDateField(
            label = "Date of birth (18+)",
            value = "",
            onDateSelected = {},
            isEnabled = false
        )
    }
}
