/*
 * Bridges WebView callbacks to the app: console messages go to Logger, and a file chooser request
 * becomes a FileChooserRequest pushed onto the NavigationStack. The WebView's callback is kept in
 * filePathCallback so the code that finishes the picker can deliver the chosen URIs.
 */
package com;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileChooserWebChromeClient extends WebChromeClient {

    /**
     * Only the most recent chooser callback is kept; each new request replaces it.
     */
    @Nullable
    public ValueCallback<Uri[]> filePathCallback;

    @NotNull
    public final NavigationStack navigator;

    public FileChooserWebChromeClient(@NotNull NavigationStack navigationStack) {
        this.navigator = navigationStack;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(@Nullable ConsoleMessage consoleMessage) {
        Logger.log("ACME_WEBVIEW", null, new LazyMessage(consoleMessage, 1), 2);
        return super.onConsoleMessage(consoleMessage);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(@Nullable WebView webView, @Nullable ValueCallback<Uri[]> valueCallback, @Nullable FileChooserParams fileChooserParams) {
        String[] acceptTypes;
        // Null params or null accept types fall back to ArrayConstants.emptyStrings.
        if (fileChooserParams == null || (acceptTypes = fileChooserParams.getAcceptTypes()) == null) {
            acceptTypes = ArrayConstants.emptyStrings;
        }
        // Mode 1 is FileChooserParams.MODE_OPEN_MULTIPLE, so multiple selection is offered only in
        // that mode.
        boolean allowMultiple = fileChooserParams != null && fileChooserParams.getMode() == 1;
        List<TaskDispatcher> options = Arrays.asList(new TaskDispatcher[]{new PickerOption(0), allowMultiple ? MultipleSelection.INSTANCE : SingleSelection.INSTANCE});
        this.filePathCallback = valueCallback;
        this.navigator.navigate(new FileChooserRequest(acceptTypes, options));
        // Returning true tells WebView that the app will answer through the stored callback.
        return true;
    }

}
