package app.coroutine.context;

import kotlin.jvm.functions.Function2;

/**
 * Element with a fixed key; plus, minusKey and get delegate to static helpers of ContextDefaults.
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
  public final CoroutineContext plus(CoroutineContext context) { return ContextDefaults.plus(this, context); }
  
  @Override
  public CoroutineContext minusKey(Key key) { return ContextDefaults.minusKey(this, key); }
  
  @Override
  public Element get(Key key) { return ContextDefaults.get(this, key); }
  
  /**
   * A single element folds once: the operation receives the initial value and this element.
   */
  @Override
  public final Object fold(final Object initial, final Function2 operation) { return operation.invoke(initial, this); }
  
} //class
