/*
 * Enumerates three mutually exclusive button statuses: enabled, disabled and loading.
 */
package com.pellaza.uikit.button

enum class ButtonStatus {
    Enabled,
    Disabled,
    Loading
}
