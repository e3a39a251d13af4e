/*
 * Singleton key under which a context keeps its continuation interceptor.
 */
package app.coroutine.context;

public final class InterceptorKey implements Key {
  public static final InterceptorKey KEY = new InterceptorKey();
  
  private InterceptorKey() {}
  
} //class
