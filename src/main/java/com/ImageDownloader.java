/*
 * Downloads an image from a URL and decodes it into a Bitmap, capped at 1048576 bytes.
 * decodeBitmap opens the connection, rejects a declared length over the cap, reads through a
 * LimitedStream, checks the real byte count and decodes. close cancels the Future stored in
 * loadTask, so it relies on loadTask having been set first.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;
import java.util.concurrent.Future;

/**
 * Downloads and decodes the Bitmap for notification images.
 */
public final class ImageDownloader implements Closeable {

  /**
   * Declared volatile so that a task assigned on one thread is seen by close on another.
   */
  public volatile Future<?> loadTask;
  public ImageResource resource;

  public final URL url;

  /**
   * @param url url of the image to load
   */
  public ImageDownloader(URL url) {
    this.url = url;
  }

  public final Bitmap decodeBitmap() throws IOException {
    boolean loggable = Log.isLoggable("FirebaseMessaging", Log.INFO);
    URL url = this.url;
    if (loggable) {
      Objects.toString(url);
    }
    URLConnection connection = url.openConnection();
    // download data
    if (connection.getContentLength() <= 1048576) {
      byte[] raw;
      try (InputStream inputStream = connection.getInputStream()) {
        // Try-with-resources closes the stream even when reading throws.
        raw = StreamBytes.read(new StreamBytes.LimitedStream(inputStream));
      }
      if (Log.isLoggable("FirebaseMessaging", Log.VERBOSE)) {
        Objects.toString(url);
      }
      if (raw.length <= 1048576) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.length);
        if (bitmap != null) {
          if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Objects.toString(url);
          }
          return bitmap;
        }
        // A null result from decodeByteArray means the bytes were not a decodable image.
        DecodeErrors.raise(url, "Failed to decode image: ");
      } else {
        IoErrors.raise("Image exceeds max size of 1048576");
      }
    } else {
      IoErrors.raise("Content-Length exceeds max size of 1048576");
    }

    // Reached only when one of the raise helpers returns instead of throwing.
    return null;
  }

  @Override
  public final void close() {
    loadTask.cancel(true);
  }
}
