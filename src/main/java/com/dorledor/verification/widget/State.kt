/*
 * Feeds Compose previews one value for each of the thirteen widget variants listed here, in a
 * fixed order. FullDays uses 4 days and CardIsNotConfirmed is built from an empty string.
 */
package com.dorledor.verification.widget

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class State : PreviewParameterProvider<FbsVerificationWidgetType> {
    /**
     * The array is turned into a sequence because the preview provider exposes its values as a
     * Sequence.
     */
    override val values: Sequence<FbsVerificationWidgetType> = arrayOf<FbsVerificationWidgetType>(
        FbsVerificationWidgetType.Intro,
        FbsVerificationWidgetType.ExpressPreSaved,
        FbsVerificationWidgetType.FullNoTime,
        FbsVerificationWidgetType.FullNow,
        FbsVerificationWidgetType.FullToday,
        FbsVerificationWidgetType.FullDays(4),
        FbsVerificationWidgetType.InProgress,
        FbsVerificationWidgetType.InProgressAndNoExpress,
        FbsVerificationWidgetType.Rejected,
        FbsVerificationWidgetType.RejectedAndNoExpress,
        FbsVerificationWidgetType.EmailIsNotConfirmed,
        FbsVerificationWidgetType.Banned,
        FbsVerificationWidgetType.CardIsNotConfirmed(""),
    ).asSequence()
}
