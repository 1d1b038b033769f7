/*
 * One Function1 class serving three roles chosen by mode. Modes 0 and 1 set a content description
 * from the target string and a role on a semantics receiver. Any other mode delivers picked files
 * from a Result to the pending file chooser callback of a payment web view.
 */
package com;

import android.net.Uri;
import android.webkit.ValueCallback;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WebViewActionHandler implements Function1 {
    public final int mode;
    public final Object target;

    public WebViewActionHandler(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                // Mode 0 uses role 5 and mode 1 uses role 3, and in both the target must be a
                // String.
                SemanticsReceiver receiver = (SemanticsReceiver) obj;
                Semantics.setContentDescription(receiver, (String) obj2);
                Semantics.setRole(receiver, 5);
                return Unit.INSTANCE;
            case 1:
                SemanticsReceiver receiver2 = (SemanticsReceiver) obj;
                Semantics.setRole(receiver2, 3);
                Semantics.setContentDescription(receiver2, (String) obj2);
                return Unit.INSTANCE;
            default:
                PaymentWebViewState paymentWebViewState = (PaymentWebViewState) obj2;
                Object value = ((Result) obj).value;
                // A failed result counts as no files, and an empty list reaches the callback as
                // null rather than as an empty array. Two picked URIs arrive as a two-element Uri
                // array.
                PickedFiles pickedFiles = value instanceof Result.Failure ? null : (PickedFiles) value;
                Collection collection = pickedFiles != null ? pickedFiles.uris : null;
                if (collection == null) {
                    collection = EmptyList.INSTANCE;
                }
                FileChooserWebChromeClient fileChooserWebChromeClient = paymentWebViewState.chromeClient;
                if (fileChooserWebChromeClient != null) {
                    ValueCallback valueCallback = fileChooserWebChromeClient.filePathCallback;
                    if (valueCallback != null) {
                        Collection collection2 = collection.isEmpty() ? null : collection;
                        valueCallback.onReceiveValue(collection2 != null ? (Uri[]) collection2.toArray(new Uri[0]) : null);
                    }
                    // The callback is cleared even when it was already null, so each chooser
                    // request is answered at most once.
                    fileChooserWebChromeClient.filePathCallback = null;
                }
                return Unit.INSTANCE;
        }
    }
}
