/*
 * Fixed-size list view over an Object array in which only the first length slots count, and whose
 * offset is always 0.
 */
package com;

import java.util.Objects;

public final class ImmutableObjectList extends ImmutableCollectionBase {
   public static final ImmutableObjectList EMPTY = new ImmutableObjectList(0, new Object[0]);
   public final transient Object[] elements;
   public final transient int length;

   /**
    * The array is kept by reference rather than copied, and it may be longer than length; EMPTY
    * uses length 0.
    */
   public ImmutableObjectList(int length, Object[] elements) {
      this.elements = elements;
      this.length = length;
   }

   /**
    * dest must hold at least length slots starting at index 0, or System.arraycopy throws; the
    * return value is the number of elements written.
    */
   @Override
    public final int copyInto(Object[] dest) {
      Object[] elements = this.elements;
      int length = this.length;
      System.arraycopy(elements, 0, dest, 0, length);
      return length;
   }

   @Override
    public final int getLength() {
      return this.length;
   }

   @Override
    public final int getOffset() {
      return 0;
   }

   /**
    * The index is bounded by length rather than by the array size, and a null slot throws
    * NullPointerException instead of being returned.
    */
   @Override
    public final Object get(int index) {
      IndexCheck.checkElementIndex(index, this.length);
      Object element = this.elements[index];
      Objects.requireNonNull(element);
      return element;
   }

   @Override
    public final Object[] getInternalArray() {
      return this.elements;
   }

   @Override
    public final int size() {
      return this.length;
   }
}
