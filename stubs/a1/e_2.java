// Stand-in for outside runtime code (no served package has it): the base of a function object,
// built with the number of arguments it takes.
package a1;

public abstract class e_2 {
  public final int arity;
  
  public e_2(final int arity) { this.arity = arity; }
  
}
