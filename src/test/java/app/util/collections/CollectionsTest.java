/*
 * Pins what toList returns for empty, single and longer inputs, both sized collections and plain
 * iterables, and checks copyInto's range arguments against a worked array.
 */
package app.util.collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CollectionsTest {
  /** An Iterable that is not a Collection. */
  private static Iterable<String> iterable(String... items) {
    // A lambda Iterable is not a Collection, so toList gets input with no size to read.
    return () -> List.of(items).iterator();
  }

  @Test
  public void toListOfCollectionsAndIterables() {
    assertSame(EmptyList.EMPTY, CollectionUtilsKt.toList(List.of()));
    assertSame(EmptyList.EMPTY, CollectionUtilsKt.toList(iterable()));
    // One element gives a list of the same class as Collections.singletonList, even from a deque.
    assertEquals(Collections.singletonList("a").getClass(), CollectionUtilsKt.toList(new ArrayDeque<>(List.of("a"))).getClass());
    assertEquals(List.of("a"), CollectionUtilsKt.toList(iterable("a")));
    assertEquals(List.of("a"), CollectionUtilsKt.toList(List.of("a")));

    final List<String> source = List.of("a", "b", "c");
    final List result = CollectionUtilsKt.toList(source);
    assertEquals(source, result);
    // Several elements give an equal but separate list, not the source itself.
    assertNotSame(source, result);
    assertEquals(source, CollectionUtilsKt.toList(iterable("a", "b", "c")));

    assertThrows(NullPointerException.class, () -> CollectionUtilsKt.toList(null));
  }

  @Test
  public void copyIntoCopiesTheRangeToTheOffset() {
    final Object[] destination = {"-", "-", "-", "-"};
    // Destination offset 1 and source range 2 to 5, end exclusive, copy c, d and e into slots 1 to
    // 3 and leave slot 0.
    ArrayCopyKt.copyInto(1, 2, 5, new Object[] {"a", "b", "c", "d", "e"}, destination);
    assertArrayEquals(new Object[] {"-", "c", "d", "e"}, destination);
  }
}
