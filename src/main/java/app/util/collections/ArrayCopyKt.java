package app.util.collections;

import kotlin.jvm.internal.Intrinsics;

public abstract class ArrayCopyKt {
  /**
   * Copies the elements of {@code source} from {@code startIndex} (inclusive) to {@code endIndex} (exclusive)
   * into {@code destination}, starting at {@code destinationOffset}.
   */
  public static final void copyInto(final int destinationOffset, final int startIndex, final int endIndex, final Object[] source, final Object[] destination) {
    Intrinsics.checkNotNullParameter(source, "<this>");
    Intrinsics.checkNotNullParameter(destination, "destination");
    // Copies endIndex - startIndex elements, e.g. start 2 and end 5 copy three elements into
    // destinationOffset through destinationOffset + 2.
    System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
  }
  
} //class
