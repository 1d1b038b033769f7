/*
 * Draws two chip styles, a large one that wraps a Text in a Box and a small one built from a
 * single Text, plus a preview of both. Each chip picks its text colour, border colour and border
 * width from one Triple keyed on disabled: true gives primary, primary and 2.dp, while false gives
 * secondary, outline and 1.dp. Clicks are only forwarded to onClick when disabled is false.
 */
package com.pellaza.uikit.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.loader.FbsLoaderSize
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme

@Composable
public fun FbsLargeChip(
  label: String,
  disabled: Boolean,
  onClick: () -> Unit,
  isLoading: Boolean = false,
  enabled: Boolean = true
): Unit {
  // The three values are chosen together, so colour and width always switch as one set. For
  // example, disabled=true gives a 2.dp primary border and primary text.
  var colorTriple: Triple<Color, Color, Dp> =
      if(disabled) {
        Triple(first = FbsTheme.colors.primary, second = FbsTheme.colors.primary, third = 2.dp)
      } else {
        Triple(first = FbsTheme.colors.secondary, second = FbsTheme.colors.outline, third = 1.dp)
      }
  var textColor: Color = colorTriple.component1()
  var borderColor: Color = colorTriple.component2()
  var borderWidth: Dp = colorTriple.component3()
  // Modifier order matters here. clip runs first so the background and ripple are cut to the 12.dp
  // corners, and the border reuses that shape. enabled=false removes the click handling entirely,
  // while disabled leaves it active and only drops the onClick call.
  Box(
      modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(FbsTheme.colors.background,
          RectangleShape).border(borderWidth, borderColor,
          RoundedCornerShape(12.dp)).clickable(enabled = enabled) {
        if(!disabled) onClick() },
      contentAlignment = Alignment.Center
  ) {
    // The loader is emitted before the Text, so the Box centres both and the transparent label
    // sits over it.
    if(isLoading) {
      FbsLoader(
          size = FbsLoaderSize.Size24
      )
    }
    // The label stays laid out while loading so the chip keeps its size
    Text(
        text = label,
        style = FbsTheme.typography.labelLarge,
        color = if(isLoading) Color.Transparent else textColor,
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp)
    )
  }
}

@Composable
public fun FbsSmallChip(onClick: () -> Unit, disabled: Boolean): Unit {
  // This is the same colour selection as the large chip, so both chips share one look for each
  // disabled state.
  var colorTriple: Triple<Color, Color, Dp> =
      if(disabled) {
        Triple(first = FbsTheme.colors.primary, second = FbsTheme.colors.primary, third = 2.dp)
      } else {
        Triple(first = FbsTheme.colors.secondary, second = FbsTheme.colors.outline, third = 1.dp)
      }
  var textColor: Color = colorTriple.component1()
  var borderColor: Color = colorTriple.component2()
  var borderWidth: Dp = colorTriple.component3()
  // A 100 percent corner radius gives a pill shape. padding comes after border and clickable, so
  // the border and touch area enclose the padded text.
  Text(
      text = "Label",
      style = FbsTheme.typography.labelMedium,
      color = textColor,
      modifier = Modifier.clip(RoundedCornerShape(percent = 100)).background(FbsTheme.colors.background,
          RectangleShape).border(borderWidth, borderColor,
          RoundedCornerShape(percent = 100)).clickable {
        if(!disabled) onClick() }.padding(horizontal = 16.dp, vertical = 8.dp)
  )
}

/**
 * Stacks each chip in each of its states with 8.dp gaps so they can be inspected side by side.
 */
@Composable
private fun Preview(): Unit = FbsPreview(false) {
    Column(
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.Top
    ) {
      FbsLargeChip(
        label = "Label",
        disabled = false,
        onClick = {}
      )
      Spacer(Modifier.height(8.dp))
      FbsLargeChip(
        label = "Label",
        disabled = false,
        onClick = {},
        isLoading = true,
      )
      Spacer(Modifier.height(8.dp))
      FbsLargeChip(
        label = "Label",
        disabled = true,
        onClick = {}
      )
      Spacer(Modifier.height(8.dp))
      FbsSmallChip(
        onClick = {},
        disabled = false
      )
      Spacer(Modifier.height(8.dp))
      FbsSmallChip(
        onClick = {},
        disabled = true
      )
    }
  }
