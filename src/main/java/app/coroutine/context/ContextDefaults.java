package app.coroutine.context;

import kotlin.jvm.internal.Intrinsics;

/**
 * The shared plus, minusKey and get of context elements.
 */
public abstract class ContextDefaults {
  /** Adds each element of context to the given context; later elements win. */
  public static CoroutineContext plus(final CoroutineContext self, final CoroutineContext context) {
    Intrinsics.checkNotNullParameter(context, "context");
    return (context == EmptyCoroutineContext.EMPTY) ? self : (CoroutineContext) context.fold(self, ContextFold.combineFold);
  }
  
  /** The element without its own key is the empty context; any other key leaves it. */
  public static CoroutineContext minusKey(final Element element, final Key key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return element.getKey().equals(key) ? EmptyCoroutineContext.EMPTY : element;
  }
  
  /** The element itself under its own key, otherwise nothing. */
  public static Element get(final Element element, final Key key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return element.getKey().equals(key) ? element : null;
  }
  
}
