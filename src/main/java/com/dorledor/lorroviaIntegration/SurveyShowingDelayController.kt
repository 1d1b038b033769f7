/*
 * Holds the date the last campaign form was closed, restored from storage at construction. A
 * missing value, or text that does not parse as an ISO date, leaves it null, which lets events be
 * sent.
 */
package com.dorledor.lorroviaIntegration

import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.log.FbsLog
import java.time.LocalDate
import java.time.format.DateTimeParseException

internal const val FORM_LAST_CLOSING_TIME_KEY = "FORM_LAST_CLOSING_TIME_KEY"

class SurveyShowingDelayController(
    val storage: IStorage,
) {
    var lastFormClosingDate: LocalDate?

    init {
        lastFormClosingDate = try {
            storage.restoreString(FORM_LAST_CLOSING_TIME_KEY, null)
                ?.let { LocalDate.parse(it) }
        } catch (e: DateTimeParseException) {
            FbsLog.e(LORROVIA, e) { "Cannot parse form last closing time" }
            null
        }
    }
}
