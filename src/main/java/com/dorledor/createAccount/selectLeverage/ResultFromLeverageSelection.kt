/*
 * Lets a destination expose mutable state that receives the selected leverage.
 */
package com.dorledor.createAccount.selectLeverage

import androidx.compose.runtime.MutableState
import com.dorledor.utils.leveragePicker.Leverage

interface ResultFromLeverageSelection {
    fun getSelectedLeverageState(): MutableState<Leverage?>
}
