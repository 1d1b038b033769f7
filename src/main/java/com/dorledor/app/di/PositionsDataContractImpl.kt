/*
 * Tells the positions feature which date-time format to use, taking it from DateFormats on every
 * read.
 */
package com.dorledor.app.di

import com.pellaza.dateUtils.DateFormats
import com.dorledor.positions.PositionsDataContract
import java.text.SimpleDateFormat

class PositionsDataContractImpl : PositionsDataContract {

    override val dateFormat: SimpleDateFormat
        get() = DateFormats.dotDateTimeSecondsFormat
}
