package app.coroutine.context;

import kotlin.jvm.functions.Function2;

/**
 * An element added on top of the rest of a context; element is the outermost, left holds the
 * elements added before it.
 */
public final class CombinedContext implements CoroutineContext {
  public final Element element;
  public final CoroutineContext left;
  
  public CombinedContext(final Element element, final CoroutineContext left) {
    this.element = element;
    this.left = left;
  } //ctor
  
  @Override
  public final Element get(final Key key) {
    final Element found = element.get(key);
    return (found != null) ? found : left.get(key);
  } //get
  
  /**
   * Visits the elements in the order they were added: left first, this element last.
   */
  @Override
  public final Object fold(final Object initial, final Function2 operation) {
    return operation.invoke(left.fold(initial, operation), element);
  } //fold
  
  @Override
  public final CoroutineContext plus(final CoroutineContext context) { return ContextDefaults.plus(this, context); }
  
  @Override
  public final CoroutineContext minusKey(final Key key) {
    if (element.get(key) != null) return left;
    final CoroutineContext newLeft = left.minusKey(key);
    if (newLeft == left) return this;
    if (newLeft == EmptyCoroutineContext.EMPTY) return element;
    return new CombinedContext(element, newLeft);
  } //minusKey
  
  @Override
  public final String toString() { return "[" + fold("", ContextFold.toStringFold) + "]"; }
  
} //class
