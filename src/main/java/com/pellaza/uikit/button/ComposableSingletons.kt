/*
 * Builds two showcase layouts, stored as composable lambdas: one stacks rows of FbsButton variants
 * and the other stacks FbsTextButton variants. In each FbsButton row an enabled button sits beside
 * a disabled twin. From row to row the icon, loading flag, size and appearance change one step at
 * a time, so the rows read as a grid of combinations. The only state is a remembered Boolean in
 * each loading row, which the enabled button's click flips so that row recomposes with the
 * opposite isLoading value. Because they call remember, both lambdas must run inside a
 * composition.
 */
package com.pellaza.uikit.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.unit.dp

/**
 * Groups the lambdas under nested objects named after the component each one exercises, so each
 * lambda is created once and held as a value rather than rebuilt by every caller.
 */
internal object ComposableSingletons {

  internal object FbsButtonKt {
    /**
     * The Column fills the available size and stacks rows top to bottom. Every row has 8 dp
     * padding and centers its children vertically, so a pair lines up on a shared middle line.
     */
    internal val composableLambda: @Composable () -> Unit = {
      Column(modifier = Modifier.fillMaxSize()) {
        // This is the baseline row, with default size and appearance and no icon. Each later row
        // adds one parameter on top of it.
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
          FbsButton(text = "Button", onClick = {})
          // A 12 dp gap separates the two buttons in every row of this lambda.
          Spacer(modifier = Modifier.width(12.dp))
          FbsButton(text = "Button", onClick = {}, enabled = false)
        }
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
          // A plain white ColorPainter fills the icon slot, so the row exercises icon layout
          // without loading any image resource.
          FbsButton(text = "Button", onClick = {}, icon = ColorPainter(Color.White))
          Spacer(modifier = Modifier.width(12.dp))
          FbsButton(text = "Button", onClick = {}, icon = ColorPainter(Color.White), enabled = false)
        }
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
          // remember keeps this flag across recompositions at this call site. It starts as true,
          // so the row first shows the loading state. Each of the four loading rows in this lambda
          // holds its own separate flag.
          val isLoading = remember { mutableStateOf(true) }
          // Each click negates the flag, for example true to false and then back to true. Reading
          // isLoading.value here ties this scope to the state, so the button is recomposed with
          // the new value.
          FbsButton(
              text = "Button",
              onClick = { isLoading.value = !isLoading.value },
              icon = ColorPainter(Color.White),
              isLoading = isLoading.value,
          )
          Spacer(modifier = Modifier.width(12.dp))
          // The disabled twin hardcodes isLoading = true, so it shows the disabled and loading
          // flags together and never changes.
          FbsButton(
              text = "Button",
              onClick = {},
              icon = ColorPainter(Color.White),
              enabled = false,
              isLoading = true,
          )
        }
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
          // This is the baseline pair at Medium size. The next two rows repeat the icon case and
          // the loading case at this size.
          FbsButton(text = "Button", onClick = {}, size = FbsButtonProperty.ButtonSize.Medium)
          Spacer(modifier = Modifier.width(12.dp))
          FbsButton(
              text = "Button",
              onClick = {},
              size = FbsButtonProperty.ButtonSize.Medium,
              enabled = false,
          )
        }
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
          FbsButton(
              text = "Button",
              onClick = {},
              size = FbsButtonProperty.ButtonSize.Medium,
              icon = ColorPainter(Color.White),
          )
          Spacer(modifier = Modifier.width(12.dp))
          FbsButton(
              text = "Button",
              onClick = {},
              size = FbsButtonProperty.ButtonSize.Medium,
              icon = ColorPainter(Color.White),
              enabled = false,
          )
        }
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
          // This remember call sits at a different position in the composition, so its flag is
          // independent of the one in the default-size loading row.
          val isLoading = remember { mutableStateOf(true) }
          FbsButton(
              text = "Button",
              onClick = { isLoading.value = !isLoading.value },
              size = FbsButtonProperty.ButtonSize.Medium,
              icon = ColorPainter(Color.White),
              isLoading = isLoading.value,
          )
          Spacer(modifier = Modifier.width(12.dp))
          FbsButton(
              text = "Button",
              onClick = {},
              size = FbsButtonProperty.ButtonSize.Medium,
              icon = ColorPainter(Color.White),
              enabled = false,
              isLoading = true,
          )
        }
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
          // MediumRound is only used together with an icon in this lambda. Here the primary
          // appearance is passed explicitly.
          FbsButton(
              text = "Button",
              onClick = {},
              size = FbsButtonProperty.ButtonSize.MediumRound,
              appearance = FbsButtonProperty.Appearance.primary(),
              icon = ColorPainter(Color.White),
          )
          Spacer(modifier = Modifier.width(12.dp))
          // An empty string keeps the icon, size and appearance of its neighbour. The pair
          // contrasts a labelled round button with one whose text is empty.
          FbsButton(
              text = "",
              onClick = {},
              size = FbsButtonProperty.ButtonSize.MediumRound,
              appearance = FbsButtonProperty.Appearance.primary(),
              icon = ColorPainter(Color.White),
          )
        }
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
          // From here the default-size and Medium sequences repeat with the secondary appearance,
          // in the same order: plain pair, icon pair, loading pair.
          FbsButton(
              text = "Button",
              onClick = {},
              appearance = FbsButtonProperty.Appearance.secondary(),
          )
          Spacer(modifier = Modifier.width(12.dp))
          FbsButton(
              text = "Button",
              onClick = {},
              appearance = FbsButtonProperty.Appearance.secondary(),
              enabled = false,
          )
        }
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
          FbsButton(
              text = "Button",
              onClick = {},
              appearance = FbsButtonProperty.Appearance.secondary(),
              icon = ColorPainter(Color.White),
          )
          Spacer(modifier = Modifier.width(12.dp))
          FbsButton(
              text = "Button",
              onClick = {},
              appearance = FbsButtonProperty.Appearance.secondary(),
              icon = ColorPainter(Color.White),
              enabled = false,
          )
        }
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
          // This is the secondary-appearance loading row. Its flag also starts as true and is
          // separate from the earlier rows' flags.
          val isLoading = remember { mutableStateOf(true) }
          FbsButton(
              text = "Button",
              onClick = { isLoading.value = !isLoading.value },
              appearance = FbsButtonProperty.Appearance.secondary(),
              icon = ColorPainter(Color.White),
              isLoading = isLoading.value,
          )
          Spacer(modifier = Modifier.width(12.dp))
          FbsButton(
              text = "Button",
              onClick = {},
              appearance = FbsButtonProperty.Appearance.secondary(),
              icon = ColorPainter(Color.White),
              enabled = false,
              isLoading = true,
          )
        }
        // This row is the Medium baseline again, now with the secondary appearance.
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
          FbsButton(
              text = "Button",
              onClick = {},
              size = FbsButtonProperty.ButtonSize.Medium,
              appearance = FbsButtonProperty.Appearance.secondary(),
          )
          Spacer(modifier = Modifier.width(12.dp))
          FbsButton(
              text = "Button",
              onClick = {},
              size = FbsButtonProperty.ButtonSize.Medium,
              appearance = FbsButtonProperty.Appearance.secondary(),
              enabled = false,
          )
        }
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
          FbsButton(
              text = "Button",
              onClick = {},
              size = FbsButtonProperty.ButtonSize.Medium,
              appearance = FbsButtonProperty.Appearance.secondary(),
              icon = ColorPainter(Color.White),
          )
          Spacer(modifier = Modifier.width(12.dp))
          FbsButton(
              text = "Button",
              onClick = {},
              size = FbsButtonProperty.ButtonSize.Medium,
              appearance = FbsButtonProperty.Appearance.secondary(),
              icon = ColorPainter(Color.White),
              enabled = false,
          )
        }
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
          // This is the last loading row and carries the fourth independent flag. A click on it
          // changes only this row.
          val isLoading = remember { mutableStateOf(true) }
          FbsButton(
              text = "Button",
              onClick = { isLoading.value = !isLoading.value },
              size = FbsButtonProperty.ButtonSize.Medium,
              appearance = FbsButtonProperty.Appearance.secondary(),
              icon = ColorPainter(Color.White),
              isLoading = isLoading.value,
          )
          Spacer(modifier = Modifier.width(12.dp))
          FbsButton(
              text = "Button",
              onClick = {},
              size = FbsButtonProperty.ButtonSize.Medium,
              appearance = FbsButtonProperty.Appearance.secondary(),
              icon = ColorPainter(Color.White),
              enabled = false,
              isLoading = true,
          )
        }
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
          // The lambda closes with the round pair in the secondary appearance, mirroring the
          // primary round row above.
          FbsButton(
              text = "Button",
              onClick = {},
              size = FbsButtonProperty.ButtonSize.MediumRound,
              appearance = FbsButtonProperty.Appearance.secondary(),
              icon = ColorPainter(Color.White),
          )
          Spacer(modifier = Modifier.width(12.dp))
          FbsButton(
              text = "",
              onClick = {},
              size = FbsButtonProperty.ButtonSize.MediumRound,
              appearance = FbsButtonProperty.Appearance.secondary(),
              icon = ColorPainter(Color.White),
          )
        }
      }
    }
  }

  internal object FbsTextButtonKt {
    /**
     * The Column has no modifier, so it wraps its content. Instead of rows and spacers, each text
     * button gets its own 4 dp padding and sits directly below the previous one.
     */
    internal val composableLambda: @Composable () -> Unit = {
      Column {
        // The order matches the FbsButton rows: plain, disabled, icon, disabled with icon, then
        // the two loading cases.
        FbsTextButton(text = "Button", onClick = {}, modifier = Modifier.padding(4.dp))
        FbsTextButton(text = "Button", onClick = {}, modifier = Modifier.padding(4.dp), enabled = false)
        FbsTextButton(
            text = "Button",
            onClick = {},
            modifier = Modifier.padding(4.dp),
            icon = ColorPainter(Color.White),
        )
        FbsTextButton(
            text = "Button",
            onClick = {},
            modifier = Modifier.padding(4.dp),
            icon = ColorPainter(Color.White),
            enabled = false,
        )
        // Unlike the FbsButton loading rows, this flag starts as false, so the button first
        // appears idle and only shows loading after the first click. It is declared partway
        // through the Column, so the remember call sits at a fixed position between the fourth and
        // fifth buttons.
        val isLoading = remember { mutableStateOf(false) }
        FbsTextButton(
            text = "Button",
            onClick = { isLoading.value = !isLoading.value },
            modifier = Modifier.padding(4.dp),
            icon = ColorPainter(Color.White),
            isLoading = isLoading.value,
        )
        // This button is always disabled and loading, like the disabled loading twins in the
        // FbsButton lambda, and nothing here toggles it.
        FbsTextButton(
            text = "Button",
            onClick = {},
            modifier = Modifier.padding(4.dp),
            icon = ColorPainter(Color.White),
            enabled = false,
            isLoading = true,
        )
      }
    }
  }
}
