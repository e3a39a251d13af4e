/*
 * Copies any iterable into a list, using the shared EmptyList for no elements, a singleton list
 * for one, and an ArrayList otherwise.
 */
package app.util.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class CollectionUtilsKt extends ListsBase {
  /**
   * Returns a list of all elements: the shared empty list, a singleton list, or a new {@link ArrayList}.
   */
  public static List toList(final Iterable iterable) {
    Intrinsics.checkNotNullParameter(iterable, "<this>");
    if (iterable instanceof Collection) {
      final Collection collection = (Collection)iterable;
      List result;
      switch (collection.size()) {
        case 0: result = EmptyList.EMPTY; break;
        // Lists read the element by index; other collections take it from a fresh iterator.
        case 1: result = Collections.singletonList(((iterable instanceof List) ? ((List)iterable).get(0) : iterable.iterator().next())); Intrinsics.checkNotNullExpressionValue(result, "singletonList(element)"); break;
        default: result = new ArrayList(collection);
      }
      return result;
    } //if
    // Reached only for non-collection iterables, so this always starts an empty ArrayList that the
    // loop then fills.
    final ArrayList list = iterable instanceof Collection ? new ArrayList((Collection)iterable) : new ArrayList();
    for (final Object item : iterable) list.add(item);
    List result;
    switch (list.size()) {
      case 0: result = EmptyList.EMPTY; break;
      case 1: result = Collections.singletonList(list.get(0)); Intrinsics.checkNotNullExpressionValue(result, "singletonList(element)"); break;
      // The filled list is returned as is, whereas the collection branch copies into a new
      // ArrayList.
      default: result = list;
    }
    return result;
  }
  
} //class
