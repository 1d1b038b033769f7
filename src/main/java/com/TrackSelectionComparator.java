/*
 * Sorts lists in ascending order by the int field f of each list's first element; an empty list
 * throws from get(0).
 */
package com;

import java.util.Comparator;
import java.util.List;

public final class TrackSelectionComparator implements Comparator {
   @Override
   public final int compare(Object o, Object o1) {
      List list = (List) o;
      List list1 = (List) o1;
      androidx.media3.exoplayer.trackselection.b.b_2 first = (androidx.media3.exoplayer.trackselection.b.b_2) list.get(0);
      androidx.media3.exoplayer.trackselection.b.b_2 second = (androidx.media3.exoplayer.trackselection.b.b_2) list1.get(0);
      return Integer.compare(first.f, second.f);
   }
}
