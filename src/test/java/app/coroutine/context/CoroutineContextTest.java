/*
 * Checks how context elements combine, replace each other by key, fold in order and are removed,
 * using named elements whose toString gives the printed form. The interceptor test shows that an
 * element under InterceptorKey.KEY stays last in fold order even when others are added after it.
 */
package app.coroutine.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CoroutineContextTest {
  /**
   * Each anonymous key is a distinct object, so A and B never equal each other.
   */
  private static final Key A = new Key() {}, B = new Key() {};

  private static class Named extends AbstractContextElement {
    private final String name;

    Named(Key key, String name) {
      super(key);
      this.name = name;
    }

    @Override
    public String toString() { return name; }
  }

  private static class Interceptor extends Named implements ContinuationInterceptor {
    Interceptor(String name) { super(InterceptorKey.KEY, name); }
  }

  @Test
  public void elementsCombineByKey() {
    final Named a = new Named(A, "A"), b = new Named(B, "B"), a2 = new Named(A, "A2");
    final CoroutineContext ab = a.plus(b);
    assertEquals("[A, B]", ab.toString());
    assertSame(a, ab.get(A));
    assertSame(b, ab.get(B));
    assertEquals("later element with the same key replaces", "[B, A2]", ab.plus(a2).toString());

    final List<Object> visited = new ArrayList<>();
    ab.fold(visited, (acc, element) -> { visited.add(element); return acc; });
    assertEquals(List.of(a, b), visited);

    // ab is b over a: minusKey(B) finds B in the outer element and returns left, a itself; an
    // absent key returns ab unchanged, and removing A leaves just b.
    assertSame(a, ab.minusKey(B));
    assertSame(EmptyCoroutineContext.EMPTY, ab.minusKey(B).minusKey(A));
    assertSame(ab, ab.minusKey(InterceptorKey.KEY));
    assertNull(ab.minusKey(A).get(A));

    assertSame(ab, EmptyCoroutineContext.EMPTY.plus(ab));
    assertSame(ab, ab.plus(EmptyCoroutineContext.EMPTY));
  }

  @Test
  public void interceptorStaysOutermost() {
    final Interceptor i = new Interceptor("I");
    final CoroutineContext context = i.plus(new Named(A, "A")).plus(new Named(B, "B"));
    assertEquals("[A, B, I]", context.toString());
    assertEquals("[A, B, I2]", context.plus(new Interceptor("I2")).toString());
    assertEquals("[B, I]", context.minusKey(A).toString());
    // The interceptor is the outermost element, so get finds it without looking into left.
    assertSame(i, context.get(InterceptorKey.KEY));
  }
}
