package com.pellaza.uikit.textField.transformator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.pellaza.uikit.utils.getPhoneNumberUtil
import java.util.Locale

/**
 * Remembers a phone number visual transformation using the user's region. It uses [AsYouTypeFormatter] for the formatting.
 */
@Composable
fun rememberPhoneNumberVisualTransformation(): PhoneNumberVisualTransformation {
    val locationCountry = Locale.getDefault().country
        val phoneNumberUtil = getPhoneNumberUtil(LocalContext.current)
    // Keyed only on the region, so a new phoneNumberUtil is not picked up until the region
    // changes.
    return remember(locationCountry) {
        // With no pattern, every input goes through AsYouTypeFormatter.
        PhoneNumberVisualTransformation(
            phoneNumberUtil = phoneNumberUtil,
            countryCode = locationCountry,
            addPlusPrefix = false,
            pattern = null
        )
    }
}
