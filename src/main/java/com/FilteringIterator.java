/*
 * Lazily yields only the source elements that the predicate accepts, pulling and testing one
 * element at a time in computeNext.
 */
package com;

import java.util.Iterator;

public final class FilteringIterator extends LookaheadIterator<Object> {
   public final Iterator source;
   public final Condition predicate;

   public FilteringIterator(Iterator source, Condition predicate) {
      this.source = source;
      this.predicate = predicate;
   }

   @Override
   public final Object computeNext() {
      Iterator iterator = this.source;

      Object value;
      do {
         if (!iterator.hasNext()) {
            // Exhaustion is signalled through the DONE state rather than the return value, since
            // null may also be an accepted element.
            this.state = LookaheadIterator.State.DONE;
            return null;
         }

         value = iterator.next();
      } while(!this.predicate.apply(value));

      return value;
   }
}
