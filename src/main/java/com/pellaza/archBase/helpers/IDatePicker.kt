/*
 * Result and builder types for a date picker: one date, a range, or a close with no value
 * (negative, cancel, dismiss).
 */
package com.pellaza.archBase.helpers

interface IDatePicker {
    sealed class DatePickerResult {
        data class DatePicked(val value: Long) : DatePickerResult()
        data class RangePicked(val from: Long, val to: Long) : DatePickerResult()
        data object Negative : DatePickerResult()
        data object Cancel : DatePickerResult()
        data object Dismiss : DatePickerResult()
    }

    class DatePickerBuilder : BaseBuilder()
    class RangePickerBuilder : BaseBuilder()
    /**
     * Sealed, so only the two builders above extend it.
     */
    sealed class BaseBuilder
}
