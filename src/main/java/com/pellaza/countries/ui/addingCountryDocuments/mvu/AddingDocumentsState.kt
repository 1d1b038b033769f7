package com.pellaza.countries.ui.addingCountryDocuments.mvu

import android.net.Uri

/**
 * The documents picked so far, the send button, and the analytics context of the opening screen;
 * [title] heads the document picker.
 */
data class AddingDocumentsState(
    val items: List<Uri>,
    val buttonStatus: ButtonStatus,
    val analyticsContext: String,
    val title: String = "",
) {
    enum class ButtonStatus { Enabled, Disabled, Loading }
}
