/*
 * Handles AppsFlyer deep-link results. When a deep-link value is present, it parses the value as a
 * URI and emits referral parameters from its query string to the repository's referral provider.
 * It then hands the same URI to the deep-link sink. A null deep-link value is ignored.
 */
package com;

import android.net.Uri;

import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import kotlin.text.StringsKt;

public final class DeepLinkHandler implements DeepLinkListener {
    public final DeeplinkRepository $componentJava;

    public DeepLinkHandler(DeeplinkRepository repository) {
        this.$componentJava = repository;
    }

    @Override
    public final void onDeepLinking(DeepLinkResult deepLinkResult) {
        String deepLinkValue = deepLinkResult.getDeepLink().getDeepLinkValue();
        if (deepLinkValue != null) {
            Uri parse = Uri.parse(deepLinkValue);
            DeeplinkRepository repository = this.$componentJava;
            AppsflyerReferralProvider appsflyerReferralProvider = repository.referralProvider;
            String queryParameter2;
            String queryParameter3;
            // The first query parameter is passed as read. The second and third go through
            // StringsKt.e0 only when present and are null otherwise, so e0 never receives a
            // missing parameter.
            AppsflyerReferralParams params = new AppsflyerReferralParams(parse.getQueryParameter("fbsref_ibk"),
                    (queryParameter2 = parse.getQueryParameter("fbsref_ibl")) != null ? StringsKt.e0(queryParameter2) : null,
                    (queryParameter3 = parse.getQueryParameter("fbsref_ibp")) != null ? StringsKt.e0(queryParameter3) : null);
            appsflyerReferralProvider.emit(null, params);
            repository.deeplinkSink.handle(parse);
        }
    }
}
