/*
 * Search is either hidden or visible with a query that defaults to empty.
 */
package com

sealed interface SearchState {
    object Hidden : SearchState
    data class Visible(val searchQuery: String = "") : SearchState
}
