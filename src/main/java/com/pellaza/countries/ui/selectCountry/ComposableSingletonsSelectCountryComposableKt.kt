/*
 * Provides two fixed lazy-list item contents for the country picker: an empty 96 dp gap and a
 * full-width, centred message about an unsupported country. Each is an object-level val, so every
 * caller shares one lambda instance and none is built anew.
 */
package com.pellaza.countries.ui.selectCountry

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pellaza.pa.id.R
import com.pellaza.uikit.style.FbsTheme

public object ComposableSingletonsSelectCountryComposableKt {
  /**
   * Fills 96 dp of height with no content. The LazyItemScope receiver lets it be passed directly
   * as an item's content.
   */
  public val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(96.dp))
      }
  public val unsupportedCountryMessageItem: @Composable LazyItemScope.() -> Unit = {
          Text(
            text = stringResource(R.string.fbs_2_0_country_screen_unsupported_country_message),
            modifier = Modifier.fillMaxWidth(),
            color = FbsTheme.colors.textSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
          )
      }
}
