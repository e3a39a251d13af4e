package app.coroutine.context;

import kotlin.jvm.functions.Function2;

/**
 * Element with a fixed key; plus, minusKey and get delegate to static helpers of a_2.
 */
public abstract class AbstractContextElement implements Element {
  public final Key key;
  
  public AbstractContextElement(final Key key) {
    this.key = key;
  } //ctor
  
  @Override
  public final Key getKey() {
    return key;
  } //getKey
  
  @Override
  public final CoroutineContext plus(CoroutineContext context) { return android.support.v4.media.session.a_2.o(this, context); }
  
  @Override
  public CoroutineContext minusKey(Key key) { return android.support.v4.media.session.a_2.n(this, key); }
  
  @Override
  public Element get(Key key) { return android.support.v4.media.session.a_2.l(this, key); }
  
  /**
   * A single element folds once: the operation receives the initial value and this element.
   */
  @Override
  public final Object fold(final Object initial, final Function2 operation) { return operation.invoke(initial, this); }
  
} //class
