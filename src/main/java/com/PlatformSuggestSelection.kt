/*
 * Asks the platform TextClassifier to turn a packed start/end range into a suggested selection,
 * and returns the suggestion packed the same way. On API 31 and later, when the result carries a
 * classification, it stores that with the text and range in behaviors.selectionState under
 * behaviors.mutex. Otherwise it hands the range and this classifier to behaviors.suggestFallback.
 */
package com

import android.os.Build
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection
import kotlinx.coroutines.sync.withLock

private suspend fun TextClassifier.suggestSelectionForLongPressOrDoubleClick(
    packedRange: PackedRange,
    sourceText: CharSequence,
    behaviors: SelectionBehaviors,
): PackedRange {
    val start = packedRange.start
    val end = packedRange.end

    val request =
        TextSelection.Request.Builder(sourceText, start, end)
            .setDefaultLocales(
                behaviors.locales(),
            )
            .apply {
                // setIncludeTextClassification exists only from API 31, so older versions build
                // the request without it.
                if (Build.VERSION.SDK_INT >= 31) {
                    setIncludeTextClassification(true)
                }
            }
            .build()

    val selection = suggestSelection(request)
    val selectionStart = selection.selectionStartIndex
    val selectionEnd = selection.selectionEndIndex

    // The packed range holds the classifier's indices, which may differ from the requested start
    // and end.
    val finalSelection = LongConverter.pack(selectionStart, selectionEnd)
    if (Build.VERSION.SDK_INT >= 31 && selection.textClassification != null) {
        // Writing under the mutex orders this update with any other code that holds
        // behaviors.mutex.
        behaviors.mutex.withLock {
            behaviors.selectionState.value =
                ClassifiedSelection(
                    text = sourceText,
                    range = finalSelection,
                    classification = selection.textClassification,
                )
        }
    } else {
        behaviors.suggestFallback(
            text = sourceText,
            range = finalSelection,
            textClassifier = this,
        )
    }
    return finalSelection
}
