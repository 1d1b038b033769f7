/*
 * WebChromeClient that routes the WebView's file-chooser requests to the host's file-sharing
 * launchers. The chooser mode picks the single or the multiple launcher. Before launching, the
 * WebView's callback is stored on the ChatSdk instance so the picked files can be delivered later.
 * If sharing is not set up, the callback is answered with null at once; if no activity can handle
 * the launch, the pending callback is taken back and given an empty array.
 */
package com;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileChooserChromeClient extends WebChromeClient {
    @NotNull
    public final ChatWebViewHost host;

    public FileChooserChromeClient(@NotNull ChatWebViewHost host) {
        this.host = host;
    }

    @Override
    public final boolean onConsoleMessage(@Nullable ConsoleMessage message) {
        if (message != null) {
            message.message();
        }
        ChatLogger.Level level = ChatLogger.currentLevel;
        ChatLogger.Level none = ChatLogger.Level.NONE;
        level.ordinal();
        return super.onConsoleMessage(message);
    }

    @Override
    public final boolean onShowFileChooser(@Nullable WebView view, @Nullable ValueCallback<Uri[]> filePathCallback, @Nullable WebChromeClient.FileChooserParams params) {
        com.livechatinc.chatsdk.src.presentation.a fileSharing = host.presenter;
        // A missing params object counts as mode 0, so only mode 1 (open multiple) selects
        // MULTIPLE and every other mode is SINGLE.
        FileChooserMode mode = (params != null ? params.getMode() : 0) == 1 ? FileChooserMode.MULTIPLE : FileChooserMode.SINGLE;
        // The callback is answered with null and true is returned, so the WebView is not left
        // waiting for a result.
        if (fileSharing.a == null) {
            ChatLogger.log(6, "File sharing is not set up. Call attachTo() to set it up", null);
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            return true;
        }
        // SINGLE has ordinal 0 and MULTIPLE ordinal 1; any other ordinal goes to
        // Unreachable.raise.
        int ordinal = mode.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                FileSharingHandler sharing = fileSharing.a;
                if (sharing == null) {
                    return true;
                }
                ChatSdk instance = ChatSdk.instance;
                if (instance != null) {
                    // Stored on the SDK instance so the launched picker's result can reach the
                    // WebView; without an instance the request fails instead.
                    instance.filePathCallback = filePathCallback;
                    try {
                        sharing.multipleLauncher.launch("*/*");
                        return true;
                    } catch (ActivityNotFoundException e) {
                        sharing.owner.getClass();
                        if (ChatSdk.instance != null) {
                            // takePendingCallback hands back the stored callback, and answering it
                            // with an empty array ends the request when no picker app exists.
                            ValueCallback callback = FileSharingHandler.takePendingCallback();
                            if (callback != null) {
                                callback.onReceiveValue(new Uri[0]);
                            }
                            return true;
                        }
                        CoroutineErrorHandler.fail("SDK not initialized. Call initialize() first");
                    }
                } else {
                    CoroutineErrorHandler.fail("SDK not initialized. Call initialize() first");
                }
            } else {
                Unreachable.raise();
            }
        } else {
            FileSharingHandler sharing = fileSharing.a;
            if (sharing == null) {
                return true;
            }
            ChatSdk instance = ChatSdk.instance;
            if (instance != null) {
                instance.filePathCallback = filePathCallback;
                try {
                    // Same flow as the multiple branch, but through the single-file launcher.
                    sharing.singleLauncher.launch("*/*");
                    return true;
                } catch (ActivityNotFoundException e) {
                    sharing.owner.getClass();
                    if (ChatSdk.instance != null) {
                        ValueCallback callback = FileSharingHandler.takePendingCallback();
                        if (callback != null) {
                            callback.onReceiveValue(new Uri[0]);
                        }
                        return true;
                    }
                    CoroutineErrorHandler.fail("SDK not initialized. Call initialize() first");
                }
            } else {
                CoroutineErrorHandler.fail("SDK not initialized. Call initialize() first");
            }
        }
        // Reached only when one of the failure calls or Unreachable.raise returns normally.
        return false;
    }
}
