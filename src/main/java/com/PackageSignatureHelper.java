/*
 * Computes the SHA1 digest of an installed package's signing certificate. It returns null unless
 * the package has exactly one signature and a digest can be obtained.
 */
package com;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PackageSignatureHelper {
   @Deprecated
   public static byte[] getPackageSha1(@NonNull Context context, @NonNull String packageName) throws PackageManager.NameNotFoundException {
      PackageInfo packageInfo = PackageWrappers.of(context).getPackageInfo(64, packageName);
      Signature[] signatures = packageInfo.signatures;
      // A null signature array and several signers both give null, so the hash always describes a
      // single certificate.
      if (signatures != null && signatures.length == 1) {
         MessageDigest messageDigest = null;

         // Up to two attempts to obtain the digest
         for(int i = 0; i < 2; ++i) {
            try {
               messageDigest = MessageDigest.getInstance("SHA1");
               if (messageDigest != null) {
                  break;
               }
            } catch (NoSuchAlgorithmException e) {
            }
         }

         if (messageDigest == null) {
            return null;
         } else {
            Signature signature = packageInfo.signatures[0];
            byte[] inputBytes = signature.toByteArray();
            return messageDigest.digest(inputBytes);
         }
      } else {
         return null;
      }
   }
}
