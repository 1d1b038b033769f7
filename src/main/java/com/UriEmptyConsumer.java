/*
 * Consumer that accepts only Uri.EMPTY; any other Uri makes it throw a NullPointerException.
 */
package com;

import android.net.Uri;

public final class UriEmptyConsumer implements ValueConsumer {
   @Override
   public final void accept(Object value) {
      if (!((Uri) value).equals(Uri.EMPTY)) {
         throw null;
      }
   }
}
