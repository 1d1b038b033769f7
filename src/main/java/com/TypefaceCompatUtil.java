/*
 * Font file helpers that map a content URI into memory, create a unique temp file in the cache
 * directory, and copy a stream or raw resource into a file. On I/O failure each one logs or
 * returns null or false rather than throwing IOException. Each one closes what it opens, except
 * the input stream passed to copyStreamToFile.
 */
package com;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class TypefaceCompatUtil {
    private static final String TEMP_FILE_PREFIX = ".font";
    private static final String TAG = "TypefaceCompatUtil";

    public static MappedByteBuffer mapFontUri(
            Context context,
            Uri uri
    ) {
        // The descriptor and the stream are both closed on return. The mapped buffer stays valid
        // afterwards, because a mapping does not depend on the channel that created it.
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r", null);) {
            if (fd == null) {
                return null;
            }
            try (FileInputStream inputStream = new FileInputStream(fd.getFileDescriptor());) {
                FileChannel channel = inputStream.getChannel();
                long size = channel.size();
                // Maps the whole file read-only from offset 0, so the buffer length equals the
                // file size at this moment.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // For example, pid 1234 and thread 1240 give names from .font1234-1240-0 up to
        // .font1234-1240-99.
        String prefix = TEMP_FILE_PREFIX + Process.myPid() + '-' + Process.myTid() + '-';
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false if the name already exists, and an IOException is
                // skipped. In both cases the loop moves to the next index, and null is returned
                // after 100 misses.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException ignored) {}
        }
        return null;
    }

    public static boolean copyStreamToFile(
            File file,
            InputStream inputStream
    ) {
        // Disk writes are allowed for this thread during the copy, and the previous policy is
        // restored in finally, even on failure.
        StrictMode.ThreadPolicy prevPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream outputStream = null;
        try {
            // The file is opened without append, so existing contents are replaced. The input
            // stream is not closed here because the caller owns it.
            outputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            while (true) {
                int r = inputStream.read(buffer);
                if (r == -1) {
                    break;
                }
                outputStream.write(buffer, 0, r);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Error copying resource contents to temp file: "
                    + e.getMessage());
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {}
            }
            StrictMode.setThreadPolicy(prevPolicy);
        }
    }

    public static boolean copyResourceToFile(
            File file,
            Resources resources,
            int resourceId
    ) {
        InputStream inputStream = null;
        try {
            // An unknown id makes openRawResource throw Resources.NotFoundException, which is not
            // caught here.
            inputStream = resources.openRawResource(resourceId);
            return copyStreamToFile(file, inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {}
            }
        }
    }
}
