/*
 * This supplies the SimpleDateFormat used to format dates in positions.
 */
package com.dorledor.positions

import java.text.SimpleDateFormat

interface PositionsDataContract {

    val dateFormat: SimpleDateFormat
}
