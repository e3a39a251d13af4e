/*
 * Context holding no elements that acts as the identity: adding to it returns the other context,
 * removing from it returns itself, and folding returns the initial value without calling the
 * operation.
 */
package app.coroutine.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
  /**
   * Single instance; ContextFold checks emptiness by identity against it, so a separate empty
   * instance would not be recognised.
   */
  public static final EmptyCoroutineContext EMPTY = new EmptyCoroutineContext();
  
  @Override
  public final Object fold(final Object initial, final Function2 operation) { return initial; }
  
  @Override
  public final Element get(final Key key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return null;
  } //get
  
  @Override
  public final CoroutineContext plus(final CoroutineContext context) {
    Intrinsics.checkNotNullParameter(context, "context");
    return context;
  } //plus
  
  @Override
  public final CoroutineContext minusKey(final Key key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return this;
  } //minusKey
  
  @Override
  public final String toString() { return "EmptyCoroutineContext"; }
  
  /**
   * Every empty context hashes to the same constant.
   */
  @Override
  public final int hashCode() { return 0; }
  
  /** Deserializing gives back EMPTY, so identity checks still treat the copy as empty. */
  private Object readResolve() { return EMPTY; }
  
} //class
