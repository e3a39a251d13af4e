package app.coroutine.context;

/**
 * A context holding a single entry, found under its key.
 */
public interface Element extends CoroutineContext {
  public abstract Key getKey();
  
}
