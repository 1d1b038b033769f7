/*
 * Shows the confirmation screen after a password-reset link is sent: the destination creates its
 * view model, then renders a scaffold with the HTML message and a full-width button. The view
 * model is requested only so that its init logs the screen view. The button pops this destination
 * off the back stack.
 */
package com.dorledor.forgotPassword.success

import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.localRegularNavController
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import dev.olshevski.navigation.reimagined.pop
import kotlinx.parcelize.Parcelize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat

import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbarButton
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.toolbar.FbsCollapsingToolbarScaffold
import com.pellaza.uikit.utils.toAnnotatedString

/**
 * After the reset link is sent: [message] tells where it went; the button ([buttonText]) leads
 * back to ask again.
 */
@Parcelize
class ResetPasswordSuccessDestination(val message: String, val buttonText: String) : RegularDestination {

    @Composable
    override fun Content() {
        // The returned instance is discarded; requesting it is what creates the view model and
        // fires its analytics event.
        hiltViewModel<ResetPasswordSuccessViewModel>()
        val navController = localRegularNavController.current
        // The button callback only pops this destination, which returns to the screen that pushed
        // it.
        ResetPasswordSuccessContent(message, buttonText) { navController.pop() }
    }
}

/**
 * Here email receives the destination's message, an HTML string rendered as styled text, not a
 * bare address.
 */
@Composable
fun ResetPasswordSuccessContent(
  email: String,
  buttonText: String,
  onButtonClick: () -> Unit,
) {
  FbsCollapsingToolbarScaffold(
    title = stringResource(R.string.pa_new_auth_password_reset_screen_title),
    button = FbsShevronBackToolbarButton,
    containerColor = FbsTheme.colors.background
  ) { contentPadding ->
    Column(
      modifier = Modifier
        .padding(contentPadding)
        .fillMaxSize()
        .padding(horizontal = 16.dp),
      verticalArrangement = Arrangement.Top
    ) {
      // Density is passed to the converter but is not a key of the remember below, so the cached
      // text is rebuilt only when email changes.
      val density = LocalDensity.current
      // The message is HTML; it is parsed again only when the text changes
      val text = remember(email) {
        toAnnotatedString(HtmlCompat.fromHtml(email, HtmlCompat.FROM_HTML_MODE_LEGACY), density)
      }
      Text(
        text = text,
        color = FbsTheme.colors.text,
        style = FbsTheme.typography.body,
      )

      // A fixed 24dp gap sits under the message; the weighted spacer after it takes all remaining
      // height, which pins the button near the bottom.
      Spacer(modifier = Modifier.height(24.dp))

      Spacer(modifier = Modifier.weight(1f))

      FbsButton(
        text = buttonText,
        onClick = onButtonClick,
        modifier = Modifier.fillMaxWidth(),
        appearance = FbsButtonProperty.Appearance.secondaryAppearance
      )

      // This bottom margin keeps the button 24dp above the end of the column.
      Spacer(modifier = Modifier.height(24.dp))
    }
  }
}

@Composable
private fun ResetPasswordPreview() {
  // Renders the content with sample text and a no-op click, so only the layout is previewed.
  FbsPreview(false) {
    ResetPasswordSuccessContent(
      email = "We’ve sent an email with a reset link to user@mail.example. Check your mailbox.",
      buttonText = "Try again",
      onButtonClick = {}
    )
  }
}
