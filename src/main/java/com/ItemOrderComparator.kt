/*
 * Sorts country items ascending by their order values using compareValues.
 */
package com

internal class ItemOrderComparator : Comparator<CountryItem> {
    override fun compare(country: CountryItem, other: CountryItem): Int = compareValues(country.order, other.order)
}
