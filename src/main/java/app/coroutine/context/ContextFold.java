/*
 * Supplies the two-argument fold operations used over context elements: kind 0 joins element
 * strings with commas, and any other kind merges an element into an accumulated context while
 * keeping a continuation interceptor in the outermost position.
 */
package app.coroutine.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContextFold extends Lambda implements Function2 {
  public final int kind;
  
  /**
   * Shared instances: toStringFold expects a String accumulator and combineFold a CoroutineContext
   * accumulator; passing the other type fails the cast.
   */
  public static final ContextFold toStringFold = new ContextFold(0), combineFold = new ContextFold(1);
  
  public ContextFold(final int kind) { super(2); this.kind = kind; }
  
  @Override
  public final Object invoke(final Object accumulated, final Object next) {
    Object result;
    switch (kind) {
      case 0: {
        String str = (String)accumulated;
        Element element = (Element)next;
        Intrinsics.checkNotNullParameter(str, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // Starting from an empty string, elements A then B give "A" and then "A, B".
        result = (str.length() == 0) ? element.toString() : str + ", " + element;
      } break;
      default: {
        CoroutineContext acc = (CoroutineContext)accumulated;
        Element element = (Element)next;
        CoroutineContext combined = element;
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(combined, "element");
        // Removing the element's key first means a later element replaces an earlier one with the
        // same key.
        CoroutineContext left = acc.minusKey(element.getKey());
        if (left != EmptyCoroutineContext.EMPTY) {
          final Key k = InterceptorKey.KEY;
          final ContinuationInterceptor cInterceptor = (ContinuationInterceptor)left.get(k);
          if (cInterceptor == null) combined = new CombinedContext(element, left);
          else {
            CoroutineContext leftWithoutInterceptor = left.minusKey(k);
            if (leftWithoutInterceptor == EmptyCoroutineContext.EMPTY) combined = new CombinedContext(cInterceptor, element);
            else combined = new CombinedContext(cInterceptor, new CombinedContext(element, leftWithoutInterceptor));
          } //if
        } //if
        result = combined;
      } break;
    } //switch
    return result;
  } //invoke
  
} //class
