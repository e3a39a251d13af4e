// Stand-in for outside runtime code (no served package has it): the shared plus, minusKey and get of
// context elements.
package android.support.v4.media.session;

import app.coroutine.context.ContextFold;
import app.coroutine.context.CoroutineContext;
import app.coroutine.context.Element;
import app.coroutine.context.EmptyCoroutineContext;
import app.coroutine.context.Key;

import kotlin.jvm.internal.Intrinsics;

public abstract class a_2 {
  /** Adds each element of context to the given context; later elements win. */
  public static CoroutineContext o(final CoroutineContext self, final CoroutineContext context) {
    Intrinsics.checkNotNullParameter(context, "context");
    return (context == EmptyCoroutineContext.EMPTY) ? self : (CoroutineContext) context.fold(self, ContextFold.combineFold);
  }
  
  /** The element without its own key is the empty context; any other key leaves it. */
  public static CoroutineContext n(final Element element, final Key key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return element.getKey().equals(key) ? EmptyCoroutineContext.EMPTY : element;
  }
  
  /** The element itself under its own key, otherwise nothing. */
  public static Element l(final Element element, final Key key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return element.getKey().equals(key) ? element : null;
  }
  
}
