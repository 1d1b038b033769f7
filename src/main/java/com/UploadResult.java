/*
 * Upload outcomes, each carrying a fixed integer code, from 0 for UNKNOWN to 3 for BACKOFF.
 */
package com;

public enum UploadResult {
   UNKNOWN(0),
   SUCCESS(1),
   FAILURE(2),
   BACKOFF(3);

   public final int code;

   private UploadResult(int code) {
      this.code = code;
   }
}
