// Stand-in for the survey SDK's form kinds (not served).
package com.lorrovia.sdk.ubform.sdk.form

enum class FormType {
    CAMPAIGN,
}
