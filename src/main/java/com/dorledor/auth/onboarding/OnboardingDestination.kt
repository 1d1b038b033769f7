/*
 * Renders the onboarding screen as a navigation destination. Content gets an OnboardingViewModel
 * from Hilt and passes its onGetStartedClick to OnboardingContent. OnboardingContent draws a
 * scrollable list of four feature rows above a get-started button that stays fixed in place. Every
 * size and feature text style comes from one DeviceDependentDimensions entry, chosen by
 * isDeviceSmall each time the content composes, so the title, rows and gaps always share one set
 * of metrics. Feature builds a single icon, title and description row from resource ids, and two
 * previews render the content with an empty callback.
 */
package com.dorledor.auth.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.style.FbsTypography
import com.pellaza.uikit.utils.isDeviceSmall

import androidx.compose.runtime.Composable

import com.pellaza.core.navigation2.RegularDestination

import androidx.hilt.navigation.compose.hiltViewModel

import kotlinx.parcelize.Parcelize

/**
 * The class declares no properties, so Parcelize writes no field data and every instance carries
 * the same state.
 */
@Parcelize
class OnboardingDestination : RegularDestination {

    @Composable
    override fun Content() {
        // hiltViewModel ties the view model to the current ViewModelStoreOwner, so recomposition
        // reuses the same instance instead of creating a new one.
        val viewModel: OnboardingViewModel = hiltViewModel()
        // The bound method reference means a button click calls onGetStartedClick on this specific
        // view model instance.
        OnboardingContent(viewModel::onGetStartedClick)
    }
}

@Composable
fun OnboardingContent(
  onGetStarted: () -> Unit,
) {
  // For example, on a small device the title uses headlineMedium instead of headlineLarge. Icons
  // also shrink from 52.dp to 34.dp, and the gaps between features drop from 20.dp to 4.dp.
  val dimensions = if (isDeviceSmall()) DeviceDependentDimensions.SMALL else DeviceDependentDimensions.NORMAL
  Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
    // weight(1f) gives this column all the height left after the button, so the button stays at
    // the bottom and only the features scroll.
    Column(
      Modifier.weight(1f)
        .verticalScroll(rememberScrollState())
        .padding(top = dimensions.contentTopPadding)
        .padding(horizontal = dimensions.contentHorizontalPadding),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // screenTitleStyle is an extension lambda, so it runs with the theme's current typography as
      // its receiver.
      Text(stringResource(R.string.fbs_2_0_onboarding_screen_title), style = dimensions.screenTitleStyle(FbsTheme.typography))

      Spacer(Modifier.size(dimensions.screenTitleSpacer))

      Feature(
        dimensions,
        R.drawable.ic_onboarding_trading,
        R.string.fbs_2_0_onboarding_screen_in_app_trading_subtitle,
        R.string.fbs_2_0_onboarding_screen_in_app_trading_description
      )

      // The same featureSpacing separates each pair of the four rows, so three gaps in total.
      Spacer(Modifier.size(dimensions.featureSpacing))

      Feature(
        dimensions,
        R.drawable.ic_onboarding_withdrawal,
        R.string.fbs_2_0_onboarding_screen_withdrawals_subtitle,
        R.string.fbs_2_0_onboarding_screen_withdrawals_description
      )

      Spacer(Modifier.size(dimensions.featureSpacing))

      Feature(
        dimensions,
        R.drawable.ic_onboarding_account,
        R.string.fbs_2_0_onboarding_screen_primary_account_subtitle,
        R.string.fbs_2_0_onboarding_screen_primary_account_description
      )

      Spacer(Modifier.size(dimensions.featureSpacing))

      Feature(
        dimensions,
        R.drawable.ic_onboarding_verification,
        R.string.fbs_2_0_onboarding_screen_verification_subtitle,
        R.string.fbs_2_0_onboarding_screen_verification_description
      )
    }

    // The button sits outside the scrolling column, so it never scrolls away. Its 8.dp top and
    // 24.dp bottom padding separate it from the list and from the screen edge.
    FbsButton(
      stringResource(R.string.fbs_2_0_onboarding_screen_get_started_button),
      onGetStarted,
      Modifier.Companion.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 8.dp, bottom = 24.dp),
    )
  }
}

@Composable
private fun Feature(
  dimensions: DeviceDependentDimensions,
  @DrawableRes iconRes: Int,
  @StringRes titleRes: Int,
  @StringRes descriptionRes: Int,
) = Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
  // With a null contentDescription, accessibility services skip the icon and read only the two
  // texts.
  Image(painter = painterResource(iconRes), contentDescription = null, Modifier.size(dimensions.iconSize))
  Spacer(Modifier.size(dimensions.spacerWidth))
  // This column's width follows the wider of the two texts, and the narrower one is centered
  // within that width.
  Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
    Text(stringResource(titleRes), style = dimensions.featureTitleStyle(FbsTheme.typography))
    // The 4.dp gap between title and description is the same on both device sizes.
    Spacer(Modifier.size(4.dp))
    Text(stringResource(descriptionRes), style = dimensions.featureDescriptionStyle(FbsTheme.typography))
  }
}

@Preview
@Composable
private fun Preview() = FbsPreview(false) {
  // The empty lambda makes the button do nothing in this preview.
  OnboardingContent {}
}

@Preview
@Composable
private fun PreviewSmall() = FbsPreview(false) {
  OnboardingContent {}
}

// Layout metrics for regular and small screens.
private enum class DeviceDependentDimensions(
  val contentTopPadding: Dp,
  val contentHorizontalPadding: Dp,
  val screenTitleSpacer: Dp,
  val iconSize: Dp,
  val spacerWidth: Dp,
  val featureTitleStyle: FbsTypography.() -> TextStyle,
  val featureDescriptionStyle: FbsTypography.() -> TextStyle,
  val screenTitleStyle: FbsTypography.() -> TextStyle,
  val featureSpacing: Dp,
) {
  /**
   * Arguments follow the constructor order: top padding, horizontal padding, title spacer, icon
   * size, icon gap, then the feature title, description and screen title styles, and finally
   * feature spacing.
   */
  NORMAL(12.dp, 18.dp, 20.dp, 52.dp, 10.dp, { titleSmall }, { bodyMedium }, { headlineLarge }, 20.dp),
  /**
   * Only the spacers, icon size and styles differ from NORMAL, while both paddings stay at 12.dp
   * and 18.dp.
   */
  SMALL(12.dp, 18.dp, 5.dp, 34.dp, 8.dp, { heading5 }, { bodySmall }, { headlineMedium }, 4.dp)
}
