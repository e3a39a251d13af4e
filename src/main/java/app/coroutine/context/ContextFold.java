package app.coroutine.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContextFold extends Lambda implements Function2 {
  public final int kind;
  
  /**
   * toStringFold joins elements into text; combineFold adds one element to an accumulated context.
   */
  public static final ContextFold toStringFold = new ContextFold(0), combineFold = new ContextFold(1);
  
  public ContextFold(final int kind_2) { super(2); this.kind = kind_2; }
  
  @Override
  public final Object invoke(final Object obj, final Object obj_2) {
    Object result;
    switch (kind) {
      case 0: {
        String str = (String)obj;
        Element element = (Element)obj_2;
        Intrinsics.checkNotNullParameter(str, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // The first element is written alone, e.g. A then B gives "A, B" with no leading
        // separator.
        result = (str.length() == 0) ? element.toString() : str + ", " + element;
      } break;
      default: {
        CoroutineContext acc = (CoroutineContext)obj;
        Element element = (Element)obj_2;
        CoroutineContext result_2 = element;
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(result_2, "element");
        // Removing the element's key first means a later element replaces an earlier one with the
        // same key.
        CoroutineContext left = acc.minusKey(element.getKey());
        // An empty remainder means the element alone is the result.
        if (left != EmptyCoroutineContext.EMPTY) {
          final Key k = InterceptorKey.KEY;
          // Any interceptor is taken out and re-added around the rest, so it stays outermost
          // however many elements are added.
          final ContinuationInterceptor cInterceptor = (ContinuationInterceptor)left.get(k);
          if (cInterceptor == null) result_2 = new CombinedContext(element, left);
          else {
            CoroutineContext left_2 = left.minusKey(k);
            if (left_2 == EmptyCoroutineContext.EMPTY) result_2 = new CombinedContext(cInterceptor, element);
            else result_2 = new CombinedContext(cInterceptor, new CombinedContext(element, left_2));
          } //if
        } //if
        result = result_2;
      } break;
    } //when
    return result;
  } //invoke
  
} //class
