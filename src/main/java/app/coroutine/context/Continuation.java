/*
 * Receives a coroutine's result through resumeWith and exposes its context.
 */
package app.coroutine.context;

public interface Continuation {
  public abstract CoroutineContext getContext();
  
  public abstract void resumeWith(Object result);
  
}
