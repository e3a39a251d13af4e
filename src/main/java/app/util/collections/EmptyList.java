/*
 * Shared empty, read-only list: size is always zero, get always throws, and AbstractList's
 * mutators throw UnsupportedOperationException.
 */
package app.util.collections;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The shared immutable empty list.
 */
public final class EmptyList extends AbstractList implements RandomAccess {
  public static final EmptyList EMPTY = new EmptyList();
  
  /**
   * Private, so EMPTY stays the only instance and identity checks against it hold.
   */
  private EmptyList() {}
  
  @Override
  public final int size() { return 0; }
  
  @Override
  public final Object get(final int index) { throw new IndexOutOfBoundsException("Empty list has no element at index " + index); }
  
} //class
