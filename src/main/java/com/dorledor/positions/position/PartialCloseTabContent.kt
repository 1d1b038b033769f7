/*
 * Shows the partial-close tab as one amount text field in a column, filled from the tab state's
 * value, label and supporting text. Typing and both info-icon taps are forwarded to the event
 * dispatcher. Typed amounts go to two handlers built from the same separator, input pattern and
 * dispatcher.
 */
package com.dorledor.positions.position

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import com.pellaza.uikit.AmountVisualTransformation
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.textField.TradeOptionTextField
import com.pellaza.uikit.textField.debouncedValueChange
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.PositionState

@Composable
fun ColumnScope.PartialCloseTabContent(
    partialCloseTab: PositionState.PartialCloseTab,
    visualTransformation: AmountVisualTransformation,
    dispatcher: UiEventDispatcher<PositionEvent>,
    decimalSeparator: Char,
    inputRegex: Regex
) {
    // remember keyed on dispatcher keeps both info-click handlers stable across recompositions,
    // and rebuilds them only when a different dispatcher is passed in.
    TradeOptionTextField(
        value = partialCloseTab.value,
        visualTransformation = visualTransformation,
        onInfoClick = remember(dispatcher) { LossInfoClick(dispatcher) },
        onInfoClick2 = remember(dispatcher) { ProfitInfoClick(dispatcher) },
        // Immediate and debounced handlers for the entered amount
        onValueChange = debouncedValueChange(
            valueChange = AmountValueChange(decimalSeparator, inputRegex, dispatcher),
            debouncedChange = AmountDebounced(decimalSeparator, inputRegex, dispatcher)
        ),
        supportingText = AnnotatedString(partialCloseTab.text),
        label = partialCloseTab.label,
    )
}
