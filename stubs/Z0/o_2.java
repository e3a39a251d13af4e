// Stand-in for outside runtime code (no served package has it): a function of two arguments.
package Z0;

public interface o_2 {
  public abstract Object d(Object obj, Object obj_2);
  
}
