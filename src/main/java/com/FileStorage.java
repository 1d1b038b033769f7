/*
 * Reads and writes bitmaps, text and raw streams as files under one directory, resolving each name
 * relative to it. The bitmap helpers catch exceptions and log them under the ReadWriteFileUtils
 * tag, reporting failure by a null result or by nothing. The text helpers record timing traces,
 * and the stream openers leave errors and closing to the caller.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileStorage {

    @NotNull
    public final File directory;

    public FileStorage(@NotNull File file) {
        this.directory = file;
    }

    /**
     * Writes the bitmap as PNG to the named file, replacing its contents; exceptions are logged,
     * not thrown.
     */
    public static void saveBitmap(FileStorage fileStorage, String str, Bitmap bitmap) {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        File file = fileStorage.directory;
        try {
            // A failed directory creation is only warned about; opening the file then fails, and
            // the outer catch logs that.
            if (!file.exists() && !file.mkdirs()) {
                Logger2.warn(
                    "ReadWriteFileUtils",
                    null,
                    new DirectoryCreationFailedMessage(),
                    2
                );
            }
            File file2 = new File(file, str);
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            try {
                // PNG is lossless, so the quality of 90 has no effect; a false result is logged,
                // but the file is kept.
                boolean compressed = bitmap.compress(compressFormat, 90, fileOutputStream);
                fileOutputStream.flush();
                if (!compressed) {
                    Logger2.warn(
                        "ReadWriteFileUtils",
                        null,
                        new CompressFailedMessage(),
                        2
                    );
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable t) {
                // closes the stream, keeping the original failure
                Closeables.closeFinally(
                    fileOutputStream,
                    t
                );
                // The failure is rethrown after closing and reaches the outer catch when it is an
                // Exception.
                throw t;
            }
            fileOutputStream.close();
            // A file that is still empty after writing is warned about but left in place.
            if (file2.length() == 0) {
                Logger2.warn(
                    "ReadWriteFileUtils",
                    null,
                    new StaticMessage(1),
                    2
                );
            }
        } catch (Exception e) {
            Logger2.shared.error("ReadWriteFileUtils", e, new StaticErrorMessage(2));
        }
    }

    public final boolean exists(@NotNull String str) {
        return new File(this.directory, str).exists();
    }

    /**
     * Returns null when the file is missing, empty or undecodable, or when reading throws, logging
     * a different message for each case.
     */
    @Nullable
    public final Bitmap readBitmap(@NotNull String str) {
        try {
            File file = new File(this.directory, str);
            if (!file.exists()) {
                Logger2.warn(
                    "ReadWriteFileUtils",
                    null,
                    new FileMissingMessage(file, 0),
                    2
                );
                return null;
            }
            if (file.length() == 0) {
                Logger2.warn(
                    "ReadWriteFileUtils",
                    null,
                    new FileMessage(file, 5),
                    2
                );
                return null;
            }
            // BitmapFactory.decodeFile returns null for content it cannot decode instead of
            // throwing.
            Bitmap bitmapDecodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmapDecodeFile == null) {
                Logger2.warn(
                    "ReadWriteFileUtils",
                    null,
                    new DecodeFailedMessage(file),
                    2
                );
            }
            return bitmapDecodeFile;
        } catch (Exception e) {
            Logger2.shared.error(
                "ReadWriteFileUtils",
                e,
                new NamedErrorMessage(str, 2)
            );
            return null;
        }
    }

    @NotNull
    public final FileInputStream openInput(@NotNull String str) throws FileNotFoundException {
        return new FileInputStream(new File(this.directory, str));
    }

    @NotNull
    public final FileOutputStream openOutput(@NotNull String str) throws FileNotFoundException {
        File file = this.directory;
        // The mkdirs result is ignored; if the directory still does not exist, the stream
        // constructor throws FileNotFoundException, and an existing file is truncated.
        file.mkdirs();
        return new FileOutputStream(
            new File(
                file,
                str
            )
        );
    }

    @NotNull
    public final String readText(@NotNull String str) {
        Trace2 trace = Performance.startTrace(
            "readTextFromFile",
            "file: " + str
        );
        File file2 = new File(this.directory, str);
        // A missing file yields an empty string, which cannot be told apart from an existing empty
        // file.
        String text = file2.exists() ? FileText.read(file2) : "";
        trace.putMetric(
            text.length(),
            "textLength"
        );
        trace.stop();
        return text;
    }

    public final void writeText(@NotNull String str, @NotNull String str2) {
        Trace2 trace = Performance.startTrace(
            "writeTextToFile",
            "file: " + str + "; textLength: " + str2.length()
        );
        File file = this.directory;
        // Parent directories are created before writing; the trace carries the file name and the
        // text length.
        file.mkdirs();
        FileText.write(
            new File(file, str),
            str2
        );
        Unit unit = Unit.INSTANCE;
        trace.stop();
    }
}
