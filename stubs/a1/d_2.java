// Stand-in for outside runtime code (no served package has it): null checks that name what was null.
package a1;

public final class d_2 {
  /** Throws when the parameter is null. */
  public static void e(final Object value, final String paramName) {
    if (value == null) throw new NullPointerException("Parameter " + paramName + " must not be null");
  }
  
  /** Throws when the value of the expression is null. */
  public static void d(final Object value, final String expression) {
    if (value == null) throw new NullPointerException(expression + " must not be null");
  }
  
}
