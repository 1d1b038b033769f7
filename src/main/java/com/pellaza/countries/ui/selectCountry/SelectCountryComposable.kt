/*
 * Renders a country picker as one lazy list: a header with an optional warning banner and a search
 * field, then one tappable row per country or a centered message when the list is empty, followed
 * by a confirm button drawn over the bottom of the screen. The list, selection, query and button
 * state all come in as parameters, and user actions leave only through the onSelect, onQueryChange
 * and onConfirm callbacks. The highlighted row therefore changes only when the caller passes back
 * a new selectedCountry.
 */
package com.pellaza.countries.ui.selectCountry

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.countries.data.api.models.Country
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsSearchField
import com.pellaza.uikit.textField.keyboardAsState
import com.pellaza.uikit.warning.FbsWarning
import com.pellaza.uikit.warning.FbsWarningProperty
import java.util.Locale

@Composable
@Suppress("LongParameterList")
internal fun SelectCountryComposable(
    countries: List<Country>,
    selectedCountry: Country,
    currentCountry: Country,
    searchQuery: String,
    buttonEnabled: Boolean,
    onSelect: (Country) -> Unit,
    onConfirm: () -> Unit,
    onQueryChange: (String) -> Unit,
    contentPadding: PaddingValues,
    buttonText: String,
) {
    // The warning banner is composed only while this value is false, so its visibility follows
    // whatever keyboardAsState reports.
    val warningHidden by keyboardAsState()

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .padding(horizontal = 20.dp),
    ) {
        // Search field and banner sit inside the list as its first item, so they scroll away
        // together with the countries.
        item {
            Spacer(modifier = Modifier.height(16.dp))
            if (!warningHidden) {
                FbsWarning(
                    text = stringResource(R.string.pa_new_auth_select_country_description),
                    appearance = FbsWarningProperty.Appearance.linkAppearance(),
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
            FbsSearchField(
                value = searchQuery,
                onValueChange = onQueryChange,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(20.dp))
        }

        // An empty list, for example when the query matches nothing, replaces all rows with a
        // single message item.
        if (countries.isNotEmpty()) {
            // A row is marked selected when the country equals selectedCountry, so Country's
            // equals decides which row shows the checkmark.
            items(
                items = countries,
                contentType = { "country" },
            ) { country ->
                CountryItem(
                    country = country,
                    selected = (country == selectedCountry),
                    onSelect = onSelect,
                )
            }
        } else {
            item {
                UnsupportedCountryMessage()
            }
        }

        item {
            // This 132 dp of blank space after the last item lets the final rows scroll above the
            // button that the Box below draws over the list.
            Spacer(modifier = Modifier.height(76.dp + 56.dp))
        }
    }

    // The button appears only when there are rows and the selection differs from the current
    // country. In the preview both are Kyrgyzstan, so no button is drawn.
    if (countries.isNotEmpty() && selectedCountry != currentCountry) {
        // Composed after the list with the same padding and BottomCenter alignment, so the button
        // overlays the list's lower edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .padding(20.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            FbsButton(
                text = buttonText,
                onClick = onConfirm,
                modifier = Modifier.fillMaxWidth(),
                enabled = buttonEnabled,
            )
        }
    }
}

/**
 * Shown in place of the rows when the countries list is empty.
 */
@Composable
private fun UnsupportedCountryMessage() {
    Text(
        text = stringResource(R.string.fbs_2_0_country_screen_unsupported_country_message),
        modifier = Modifier.fillMaxWidth(),
        color = FbsTheme.colors.textSecondary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}

/**
 * Draws a flag, the country name and, for the selected row, a checkmark pushed to the far end.
 * Tapping anywhere on the row, including its vertical padding, reports the country through
 * onSelect.
 */
@Composable
private fun CountryItem(
    country: Country,
    selected: Boolean,
    onSelect: (Country) -> Unit,
) {
    val context = LocalContext.current
    // Resolved once per country code. For code "KG" the lookup name is "flg_kg", searched among
    // drawables in the app package. Android's getIdentifier returns 0 when no such drawable
    // exists. The value stays -1 only if the lookup throws.
    val flagAssetId = remember(country.code) {
        val flagName = "flg_${country.code}"
        var resource = -1
        try {
            context?.resources?.let {
                resource = it.getIdentifier(
                    flagName.lowercase(Locale.ENGLISH),
                    "drawable",
                    context.packageName,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        resource
    }

    // clickable comes before padding, so the 20 dp vertical padding is part of the touch area. The
    // test tag is "country" plus the code, for example "countryKG".
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clickable {
                onSelect(country)
            }
            .padding(vertical = 20.dp)
            .testTag("country${country.code}"),
    ) {
        Image(
            modifier = Modifier.size(width = 31.dp, height = 20.dp),
            painter = painterResource(flagAssetId),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.width(14.dp))

        Text(
            text = country.name,
            style = FbsTheme.typography.body,
        )

        // The weighted spacer takes the leftover width, pushing the checkmark to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        if (selected) {
            Image(
                painter = painterResource(R.drawable.ic_fbs2_country_selected),
                contentDescription = null,
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    val countries = listOf(
        Country(48, "KG", "KGZ", "Kyrgyzstan", "Kyrgyzstan"),
        Country(48, "IN", "IND", "Indonesia", "Indonesia"),
        Country(48, "BR", "BR", "Brazil", "Brazil"),
        Country(48, "AR", "ARG", "Argentina", "Argentina"),
    )
    val currentCountry = Country(48, "KG", "KGZ", "Kyrgyzstan", "Kyrgyzstan")
    val selectCountry = Country(48, "KG", "KGZ", "Kyrgyzstan", "Kyrgyzstan")

    SelectCountryComposable(
        countries = countries,
        selectedCountry = selectCountry,
        currentCountry = currentCountry,
        searchQuery = "",
        buttonEnabled = false,
        onSelect = {},
        onConfirm = {},
        onQueryChange = {},
        contentPadding = PaddingValues(0.dp),
        buttonText = "Country",
    )
}
