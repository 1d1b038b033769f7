// Stand-in for the survey SDK's report of a closed form (not served).
package com.lorrovia.sdk.ubform.sdk.form

import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult

class ClosingFormData(
    val formType: FormType,
    val feedbackResult: FeedbackResult,
)
