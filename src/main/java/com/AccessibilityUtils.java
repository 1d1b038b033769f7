/*
 * Static helper that forwards a sensitivity flag to the platform setter on the given accessibility
 * event.
 */
package com;

import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityUtils {
   public static void setDataSensitive(AccessibilityEvent event, boolean sensitive) {
      event.setAccessibilityDataSensitive(sensitive);
   }
}
