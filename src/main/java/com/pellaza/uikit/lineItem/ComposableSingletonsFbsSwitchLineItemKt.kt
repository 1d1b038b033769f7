/*
 * Lays out a sample column of five switch line items, 8 dp apart with a spacer after the last one.
 * The items cover checked and unchecked toggles, with and without a headline. Every toggle and
 * item callback passed is an empty lambda.
 */
package com.pellaza.uikit.lineItem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsFbsSwitchLineItemKt {
  val `contentSlot`:  @Composable () -> Unit = {
    Column(
      modifier = Modifier.padding(16.dp),
    ){
      SwitchLineItem(mainText = "Swap free",
        isCheckedToggleButton = true,
        headline = "No swap for trading. For long-term positions of Forex Exotic, there is a weekly commission.",
        onToggleButtonClick = {  },
        onItemClick = {},
      )
      Spacer(modifier = Modifier.size(8.dp))
      SwitchLineItem(mainText = "Swap free",
        isCheckedToggleButton = true,
        onToggleButtonClick = {  },
        onItemClick = {},
      )
      Spacer(modifier = Modifier.size(8.dp))
      // From here on onItemClick is omitted, so these items use its default.
      SwitchLineItem(mainText = "Swap free",
        headline = "No swap for trading. For long-term positions of Forex Exotic, there is a weekly commission.",
        isCheckedToggleButton = false,
        onToggleButtonClick = {  },
      )
      Spacer(modifier = Modifier.size(8.dp))
      SwitchLineItem(mainText = "Swap free",
        isCheckedToggleButton = false,
        onToggleButtonClick = {  },
      )
      Spacer(modifier = Modifier.size(8.dp))
      // The only call that sets tapToItemAvailable, and it does so without passing an onItemClick.
      SwitchLineItem(mainText = "Swap free",
        isCheckedToggleButton = false,
        onToggleButtonClick = {  },
        tapToItemAvailable = true,
      )
      Spacer(modifier = Modifier.size(8.dp))
    }
  }
}
