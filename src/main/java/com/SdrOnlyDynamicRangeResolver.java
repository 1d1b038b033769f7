/*
 * Dynamic range support that reports SDR as its only range and no camera2 profiles; profiles wraps
 * one shared instance in a DynamicRangeResolver.
 */
package com;

import android.hardware.camera2.params.DynamicRangeProfiles;

import androidx.annotation.NonNull;
import androidx.camera.core.DynamicRange;

import java.util.Collections;
import java.util.Set;

public final class SdrOnlyDynamicRangeResolver implements DynamicRangeResolver.DynamicRangeSupport {
   public static final DynamicRangeResolver profiles = new DynamicRangeResolver(new SdrOnlyDynamicRangeResolver());
   public static final Set<DynamicRange> sdrOnly = Collections.singleton(DynamicRange.SDR);

   @Override
   public DynamicRangeProfiles getDynamicRangeProfiles() {
      return null;
   }

   @NonNull
   @Override
   public Set<DynamicRange> getSupportedDynamicRanges() {
      return sdrOnly;
   }

   @NonNull
   @Override
   public Set<DynamicRange> validateRange(@NonNull DynamicRange range) {
      // The message and the SDR equality check go to checkArgument; the returned set is the same
      // shared SDR-only singleton.
      PreconditionsKt.checkArgument("DynamicRange is not supported: " + range, DynamicRange.SDR.equals(range));
      return sdrOnly;
   }
}
