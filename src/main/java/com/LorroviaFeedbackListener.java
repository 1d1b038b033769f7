/*
 * Callbacks for a feedback form's lifecycle: loading, closing, form and campaign errors, and a
 * result both when ready and when saved with a string.
 */
package com;

import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult;

import org.jetbrains.annotations.NotNull;

public interface LorroviaFeedbackListener {
   void onFormLoaded();

   void onFormClosed();

   void onFormError(@NotNull String error);

   void onCampaignError(@NotNull String error);

   void onResultReady(@NotNull FeedbackResult result);

   void onResultSaved(@NotNull FeedbackResult result, @NotNull String value);
}
