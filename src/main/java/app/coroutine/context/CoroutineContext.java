/*
 * Keyed set of context elements that can be folded over, looked up, combined and reduced by key.
 */
package app.coroutine.context;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {
  public abstract Object fold(Object initial, Function2 operation);
  
  public abstract Element get(Key key);
  
  public abstract CoroutineContext plus(CoroutineContext context);
  
  public abstract CoroutineContext minusKey(Key key);
  
}
