/*
 * Lays out a sample column of five large line items, 8 dp apart, from composable lambdas kept as
 * fields of one object. contentSlot is the entry point, and the other fields supply the icon and
 * content slots it hands to each FbsLargeLineItem call. The variants differ in whether a
 * description, action text, leading icon or checkbox flag is passed, so one preview shows each
 * combination.
 */
package com.pellaza.uikit.lineItem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pellaza.uikit.icon.getInfo242
import com.pellaza.uikit.style.FbsIcons
import com.pellaza.uikit.style.FbsTheme

object ComposableSingletonsFbsLargeLineItemKt {
  /**
   * The lambda reads the fields declared below it only when it is composed, after the object has
   * set them all; reading them at declaration time would find them still unset.
   */
  val `contentSlot`:  @Composable () -> Unit = {
    Column(
      modifier = Modifier.padding(16.dp),
    ){
      // The only variant given action text; it also gets a description, a leading icon and
      // actionSlot as content.
      FbsLargeLineItem(title = "Title",
        description = "Description",
        leadingIconSlot = leadingIconSlot,
        actionText = "Action",
        content = actionSlot,
      )
      Spacer(modifier = Modifier.size(8.dp))
      FbsLargeLineItem(title = "Title",
        description = "",
        leadingIconSlot = trailingIconSlot,
        content = trailingSlot,
      )
      Spacer(modifier = Modifier.size(8.dp))
      // Passes no icon or checkbox flag, so FbsLargeLineItem uses its own defaults for both.
      FbsLargeLineItem(title = "Title",
        description = "Description",
        content = descriptionSlot,
      )
      Spacer(modifier = Modifier.size(8.dp))
      // This item and the next differ in enabledCheckbox, true here and false below, and in the
      // slots they pass.
      FbsLargeLineItem(title = "Title",
        description = "",
        leadingIconSlot = checkedIconSlot,
        enabledCheckbox = true,
        content = checkedTextSlot,
      )
      Spacer(modifier = Modifier.size(8.dp))
      FbsLargeLineItem(title = "Title",
        description = "",
        leadingIconSlot = uncheckedIconSlot,
        enabledCheckbox = false,
        content = uncheckedTextSlot,
      )
      // A spacer also follows the last item, leaving 8 dp below it.
      Spacer(modifier = Modifier.size(8.dp))
    }
  }

  val `leadingIconSlot`:  @Composable () -> Unit = {
    FbsIcons.getInfo242().Icon()
  }

  /**
   * The ColumnScope receiver means the callee must invoke this slot inside a column scope.
   * Background comes before padding in the modifier chain, so the 8 dp rounded fill covers the 16
   * dp inset as well as the text.
   */
  val `actionSlot`:  @Composable ColumnScope.() -> Unit = {
    Text(text = "Replace me",
      modifier = Modifier
        .background(color =
            FbsTheme.colors.backgroundColor,
            shape = RoundedCornerShape(8.dp))
        .padding(16.dp)
        .fillMaxWidth(),
      color = FbsTheme.colors.textColor,
      textAlign = TextAlign.Center
    )
  }

  val `trailingIconSlot`:  @Composable () -> Unit = {
    FbsIcons.getInfo242().Icon()
  }

  val `trailingSlot`:  @Composable ColumnScope.() -> Unit = {
    Text(text = "Replace me",
      modifier = Modifier
        .background(color =
            FbsTheme.colors.backgroundColor,
            shape = RoundedCornerShape(8.dp))
        .padding(16.dp)
        .fillMaxWidth(),
      color = FbsTheme.colors.textColor,
      textAlign = TextAlign.Center
    )
  }

  val `descriptionSlot`:  @Composable ColumnScope.() -> Unit = {
    Text(text = "Replace me",
      modifier = Modifier
        .background(color =
            FbsTheme.colors.backgroundColor,
            shape = RoundedCornerShape(8.dp))
        .padding(16.dp)
        .fillMaxWidth(),
      color = FbsTheme.colors.textColor,
      textAlign = TextAlign.Center
    )
  }

  val `checkedIconSlot`:  @Composable () -> Unit = {
    FbsIcons.getInfo242().Icon()
  }

  val `uncheckedIconSlot`:  @Composable () -> Unit = {
    FbsIcons.getInfo242().Icon()
  }

  val `checkedTextSlot`:  @Composable ColumnScope.() -> Unit = {
    Text(text = "Replace me",
      modifier = Modifier
        .background(color =
            FbsTheme.colors.backgroundColor,
            shape = RoundedCornerShape(8.dp))
        .padding(16.dp)
        .fillMaxWidth(),
      color = FbsTheme.colors.textColor,
      textAlign = TextAlign.Center
    )
  }

  /**
   * The body is empty, so the unchecked item gets no content children.
   */
  val `uncheckedTextSlot`:  @Composable ColumnScope.() -> Unit = {
  }
}
