// Stand-in for the survey SDK's feedback result (not served).
package com.lorrovia.sdk.ubform.sdk.entity

/** Whether the form was sent, and otherwise the page where it was left. */
class FeedbackResult(
    val isSent: Boolean,
    val abandonedPageIndex: Int,
)
