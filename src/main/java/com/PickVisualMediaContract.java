/*
 * Activity result contract for picking one image or video. createIntent tries three launch paths
 * in order: the platform photo picker when the OS supports it; then a system-only app that handles
 * the androidx picker action, targeted explicitly by class name; and finally the generic
 * open-document chooser. The request's media type becomes the intent's MIME type, and both picker
 * paths also carry the launch tab as an extra. parseResult accepts only an OK result and returns
 * the data URI, or else the first URI gathered from the clip data, or null.
 */
package com;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PickVisualMediaContract extends ActivityContract {
    @Override
    public final Intent createIntent(Context context, Object input) {
        VisualMediaRequest visualMediaRequest = (VisualMediaRequest) input;
        if (PhotoPickerUtils.isSystemPickerAvailable()) {
            Intent intent2 = new Intent("android.provider.action.PICK_IMAGES");
            intent2.setType(PhotoPickerUtils.getVisualMimeType(visualMediaRequest.mediaType));
            intent2.putExtra("android.provider.extra.PICK_IMAGES_LAUNCH_TAB", visualMediaRequest.launchTab.getTab());
            return intent2;
        // 1114112 = MATCH_DEFAULT_ONLY | MATCH_SYSTEM_ONLY
        } else if (context.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112) != null) {
            // The activity is resolved again to read its package and class. If this second lookup
            // gives null, StateErrors.fail is called instead.
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112);
            if (resolveInfo != null) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                Intent intent3 = new Intent("androidx.activity.result.contract.action.PICK_IMAGES");
                // Setting the package and class makes the intent go only to the resolved system
                // activity.
                intent3.setClassName(activityInfo.applicationInfo.packageName, activityInfo.name);
                intent3.setType(PhotoPickerUtils.getVisualMimeType(visualMediaRequest.mediaType));
                intent3.putExtra("androidx.activity.result.contract.extra.PICK_IMAGES_LAUNCH_TAB", visualMediaRequest.launchTab.getTab());
                return intent3;
            }
            StateErrors.fail("Required value was null.");
            return null;
        } else {
            Intent intent4 = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent4.setType(PhotoPickerUtils.getVisualMimeType(visualMediaRequest.mediaType));
            // For AnyMediaType the MIME type is null, so the chooser opens for every type, and the
            // MIME-types extra narrows it to images and videos.
            if (intent4.getType() == null) {
                intent4.setType("*/*");
                intent4.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "video/*"});
            }
            return intent4;
        }
    }

    @Override
    public final ActivityContract.SynchronousResult getSynchronousResult(Context context, Object input) {
        // No synchronous result is ever offered, so the picker always has to be launched.
        return null;
    }

    @Override
    public final Object parseResult(int i3, Intent intent) {
        Uri uri = null;
        // Any result code other than RESULT_OK (-1) discards the intent, so a cancelled pick
        // yields null.
        if (!(i3 == -1)) {
            intent = null;
        }
        // A non-null data URI is returned directly. The set-building branch runs only when the
        // intent exists but has no data URI.
        if (!(intent == null || (uri = intent.getData()) != null)) {
            Set c = new LinkedHashSet();
            Uri data = intent.getData();
            if (data != null) {
                c.add(data);
            }
            ClipData clipData = intent.getClipData();
            List list = EmptyListHolder.EMPTY;
            // With no clip data and an empty set, the list stays empty and the result is null. For
            // example, clip URIs a, b, a give the set {a, b} in insertion order, and a is
            // returned.
            if (!(clipData == null && c.isEmpty())) {
                if (clipData != null) {
                    int itemCount = clipData.getItemCount();
                    for (int i4 = 0; i4 < itemCount; i4++) {
                        Uri uri2 = clipData.getItemAt(i4).getUri();
                        if (uri2 != null) {
                            c.add(uri2);
                        }
                    }
                }
                list = new ArrayList<>(c);
            }
            // firstOrNull gives null for an empty list, and only the first URI is returned even
            // when several items were picked.
            uri = (Uri) CollectionsKt.firstOrNull(list);
        }
        return uri;
    }

    /**
     * Requests images and videos together; this maps to a null MIME type.
     */
    public static final class AnyMediaType implements VisualMediaType {
        @NotNull
        public static final AnyMediaType INSTANCE = new AnyMediaType();
    }

    /**
     * The picker tab to open first; getTab supplies the integer sent in the launch-tab extra.
     */
    public static abstract class LaunchTab {

        public static final class PhotosTab extends LaunchTab {
            @NotNull
            public static final PhotosTab INSTANCE = new PhotosTab();
            public static final int TAB = 1;

            @Override
            public final int getTab() {
                return TAB;
            }
        }

        public abstract int getTab();
    }

    public static final class ImageOnly implements VisualMediaType {
        @NotNull
        public static final ImageOnly INSTANCE = new ImageOnly();
    }

    /**
     * MIME mapping and platform-picker detection used by createIntent.
     */
    public static final class PhotoPickerUtils {

        /**
         * Returns null for any-media requests, where no type string is set.
         */
        @Nullable
        public static String getVisualMimeType(@NotNull VisualMediaType visualMediaType) {
            if (visualMediaType instanceof ImageOnly) {
                return "image/*";
            }
            if (visualMediaType instanceof VideoOnly) {
                return "video/*";
            }
            if (visualMediaType instanceof AnyMediaType) {
                return null;
            }
            // This is reached only for a VisualMediaType other than the three handled above.
            Unreachable.raise();
            return null;
        }

        public static boolean isSystemPickerAvailable() {
            int i3 = Build.VERSION.SDK_INT;
            // This is true on API 33 and later, or on API 30 to 32 when the R SDK extension is
            // version 2 or higher. For example, API 31 with extension 1 gives false, so
            // createIntent falls back.
            return i3 >= 33 || i3 >= 30 && SdkExtensions.getExtensionVersion(30) >= 2;
        }
    }

    /**
     * Marker type for the media kinds a pick request can ask for.
     */
    public interface VisualMediaType {
    }

    public static final class VideoOnly implements VisualMediaType {
    }
}
