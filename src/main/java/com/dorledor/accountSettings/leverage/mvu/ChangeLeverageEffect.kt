/*
 * One-off outcomes of the leverage sheet: closing it or showing a toast.
 */
package com.dorledor.accountSettings.leverage.mvu

sealed interface ChangeLeverageEffect {
    data object Close : ChangeLeverageEffect
    data class ShowToast(val text: String) : ChangeLeverageEffect
}
