/*
 * Lays out a sample column of six chevron line items, 8 dp apart, each with empty click callbacks.
 * The variants step through the optional arguments: a headline, a leading icon, an explicit
 * enabled flag and a text-button callback, which only the first item receives.
 */
package com.pellaza.uikit.lineItem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.icon.getInfo282
import com.pellaza.uikit.style.FbsIcons

object ComposableSingletonsFbsShevronLineItemKt {
  val `contentSlot`:  @Composable () -> Unit = {
    Column(
      modifier = Modifier.padding(16.dp),
    ){
      // The only call given textButtonClick; the rest leave it at its default.
      ShevronLineItem(mainText = "Swap free",
        headline = "No swap for trading. For long-term positions of Forex Exotic, there is a weekly commission.",
        onItemClick = {},
        textButtonClick = {},
      )
      Spacer(modifier = Modifier.size(8.dp))
      ShevronLineItem(mainText = "Swap free",
        headline = "No swap for trading. For long-term positions of Forex Exotic, there is a weekly commission.",
        onItemClick = {},
      )
      Spacer(modifier = Modifier.size(8.dp))
      // Only mainText and onItemClick are passed here, so every other argument takes its default.
      ShevronLineItem(mainText = "Swap free",
        onItemClick = {},
      )
      Spacer(modifier = Modifier.size(8.dp))
      // getInfo282 sits inside the lambda, so it is called again each time this item composes.
      ShevronLineItem(mainText = "Swap free",
        leadingIcon = FbsIcons.getInfo282(),
        onItemClick = {},
      )
      Spacer(modifier = Modifier.size(8.dp))
      ShevronLineItem(mainText = "Swap free",
        headline = "No swap for trading. For long-term positions of Forex Exotic, there is a weekly commission.",
        leadingIcon = FbsIcons.getInfo282(),
        onItemClick = {},
      )
      Spacer(modifier = Modifier.size(8.dp))
      // Same as the previous item except that enabled is set to true explicitly; no spacer follows
      // this last item.
      ShevronLineItem(mainText = "Swap free",
        headline = "No swap for trading. For long-term positions of Forex Exotic, there is a weekly commission.",
        enabled = true,
        leadingIcon = FbsIcons.getInfo282(),
        onItemClick = {},
      )
    }
  }
}
